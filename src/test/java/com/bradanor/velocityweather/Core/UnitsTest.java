/*
 * Checks unit conversion and how DataValue describes a value in the unit of the configured
 * measurement system. An unknown unit keeps the source unit, and a missing unit gives null.
 */
package com.bradanor.velocityweather.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Test;

public class UnitsTest {

    /**
     * measurementSystem is static, so each test restores Metric to keep the Imperial switch from
     * leaking into later tests.
     */
    @After
    public void resetMeasurement() {
        SDKConfiguration.measurementSystem = SDKConfiguration.Measurement.Metric;
    }

    @Test
    public void describesValuesInTheConfiguredSystem() {
        assertEquals(212, Units.Celsius.convertTo(100, Units.Fahrenheit), 1e-9);
        DataValue value = DataValue.build(100, "C");
        assertEquals("100°C", value.getDescription(Units.Celsius, Units.Fahrenheit));

        SDKConfiguration.measurementSystem = SDKConfiguration.Measurement.Imperial;
        assertEquals("212°F", value.getDescription(Units.Celsius, Units.Fahrenheit));
        // 100 km/h is about 62.14 mph, within the 0.2 tolerance; 12 m is about 39.37 ft, which the
        // description shows as 39.
        assertEquals(62, DataValue.build(100, "km/h").getValue(Units.KilometerPerHour, Units.MilePerHour), 0.2);
        assertEquals("39 ft", DataValue.build(12, "m").getDescription(Units.Meter, Units.Foot));
    }

    @Test
    public void refusesUnitsOfAnotherCategory() {
        assertThrows(RuntimeException.class, () -> Units.Meter.convertTo(1, Units.Degree));
    }

    @Test
    public void unknownUnitsFallBackToTheSourceUnitsAndMissingUnitsGiveNull() {
        assertEquals("5xyz", DataValue.build(5, "xyz").getDescription(Units.Meter, Units.Foot));
        assertNull(DataValue.build(1, ""));
        assertNull(DataValue.build(1, null));
    }
}
