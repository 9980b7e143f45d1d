/*
 * Defines units of measure grouped by an integer category. Each unit converts to and from its
 * category's base unit through a linear scale and offset, and the base value is val * scale +
 * offset. convertTo passes a value through that base: into it with the source unit's factors, then
 * out with the target's inverse. Units are found by symbol through unitsBySymbol, and converting
 * between different categories throws.
 */
package com.bradanor.velocityweather.Core;

import java.util.HashMap;

/**
 * Contains a list of units supported by VelocityWeather web services.
 */
public enum Units {

    // Length
    Meter(0, "m", 1, 0),
    Centimeter(0, "cm", .01, 0),
    Kilometer(0, "km", 1e3, 0),
    Mile(0, "mi", 1609.344, 0),
    Inch(0, "in", .0254, 0),
    Foot(0, "ft", .3048, 0),
    NauticalMile(0, "nmi", 1852d, 0),

    // Temperature
    Fahrenheit(1, "F", 1d, 0),
    /**
     * Fahrenheit is the temperature base, so Celsius scales by 1.8 and adds 32.
     */
    Celsius(1, "C", 1.8, 32),

    // Pressure
    Pascal(2, "Pa", 1d, 0),
    Hectopascal(2, "hPa", 100d, 0),
    Kilopascal(2, "kPa", 1e3, 0),
    InchMercury(2, "inHg", 3386.38, 0),

    // Speed
    MeterPerSecond(3, "m/s", 1d, 0),
    KilometerPerHour(3, "km/h", 0.277778, 0),
    MilePerHour(3, "mph", 0.44704, 0),
    FootPerSeconds(3, "ft/s", 0.3048, 0),
    Knot(3, "knot", 0.514444, 0),

    // Time
    Second(4,"s",1,0),
    Minute(4,"min",60,0),
    Hour(4,"h",3600,0),
    Day(4, "d", 3600*24, 0),

    // Angle
    Degree(5,"degree",1,0),
    Radian(5,"rad",57.2958,0);

    public final String symbol;
    public final int category;
    public final double scale;
    public final double offset;

    Units(int category, String symbol, double scale, double offset)
    {
        this.symbol = symbol;
        this.category = category;
        this.scale = scale;
        this.offset = offset;
    }


    public static final HashMap<String, Units> unitsBySymbol = new HashMap<String, Units>() {{
        // Length
        put("cm", Centimeter);
        put("m", Meter);
        put("km", Kilometer);
        put("mi", Mile);
        put("in", Inch);
        put("ft", Foot);
        put("nmi", NauticalMile);

        // Temperature
        put("C", Celsius);
        put("F", Fahrenheit);

        // Pressure
        put("Pa", Pascal);
        put("hPa", Hectopascal);
        put("kPa", Kilopascal);
        put("inHg", InchMercury);

        // Speed
        put("m/s", MeterPerSecond);
        put("km/h", KilometerPerHour);
        put("mph", MilePerHour);
        put("ft/s", FootPerSeconds);
        put("knot", Knot);

        // Time
        put("s", Second);
        put("min", Minute);
        put("h", Hour);
        put("d", Day);

        // Angle
        put("degree", Degree);
        put("rad", Radian);
    }};

    /**
     * Returns null for a symbol not in the map; keys are case-sensitive, so c does not find
     * Celsius.
     */
    public static Units get(String symbol)
    {
        return unitsBySymbol.get(symbol);
    }

    /**
     * For example, 100 Celsius to Fahrenheit is (100 * 1.8 + 32 - 0) / 1 = 212, and 1 Mile to
     * Kilometer is 1609.344 / 1000 = 1.609344.
     */
    public double convertTo(double val, Units toUnit)
    {
        if(category != toUnit.category)
            throw new RuntimeException("Can't convert " + symbol + " to " + toUnit.symbol);
        return (val * scale + offset - toUnit.offset) / toUnit.scale;
    }

    public String getDescription() {
        return symbol;
    }
}
