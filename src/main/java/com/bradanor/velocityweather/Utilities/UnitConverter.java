package com.bradanor.velocityweather.Utilities;

import com.bradanor.velocityweather.Core.SDKConfiguration;
import com.bradanor.velocityweather.Core.Units;

/**
 * Converts values between the unit symbols that {@link Units} knows.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    /**
     * An unknown symbol throws NullPointerException, and units of different categories throw
     * RuntimeException.
     */
    public static double convertValue(double value, String fromSymbol, String toSymbol) {
        return Units.get(fromSymbol).convertTo(value, Units.get(toSymbol));
    }

    /**
     * @return the symbol of the units that {@link SDKConfiguration#measurementSystem} selects.
     */
    public static String getUnits(Units metricUnits, Units otherUnits) {
        if (SDKConfiguration.measurementSystem == SDKConfiguration.Measurement.Metric) {
            return metricUnits.getDescription();
        }
        return otherUnits.getDescription();
    }
}
