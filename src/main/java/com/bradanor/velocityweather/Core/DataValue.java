package com.bradanor.velocityweather.Core;

import androidx.annotation.Nullable;

import com.bradanor.velocityweather.Utilities.Preconditions;
import com.bradanor.velocityweather.Utilities.TextUtils;
import com.bradanor.velocityweather.Utilities.UnitConverter;

import java.util.Locale;
import java.util.Objects;

/**
 * Pairs a numeric value with its units string. Instances from build always have non-empty units.
 */
public final class DataValue {
    public double sourceValue;
    public String units;

    /**
     * Creates a {@link DataValue} object with the provided value and units.
     *
     * @param value value
     * @param units units string
     * @return DataValue instance, or null if the units are null or empty
     */
    public static
    @Nullable
    DataValue build(final double value, final @Nullable String units)
    {
        // Missing units yield null rather than a value with no meaning.
        if (units == null || units.isEmpty()) {
            return null;
        }

        final DataValue dataValue = new DataValue();
        Preconditions.checkNotNull(units, "units cannot be null");
        dataValue.sourceValue = value;
        dataValue.units = units;
        return dataValue;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Two DataValues are equal if and only if their value and units are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || DataValue.class != o.getClass()) return false;
        final DataValue dataValue = (DataValue) o;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This
        // matches the boxed hash in hashCode.
        return Double.valueOf(sourceValue).equals(dataValue.sourceValue) &&
               Objects.equals(units, dataValue.units);
    }

    /**
     * Get a string representation of the {@link DataValue} in its
     * source units.
     *
     * @return Description in format rounded source value, then units. Ex. 34°C, 30 mm
     */

    public String getDescription() {
        final double valueToDisplay = sourceValue;
        final String unitsToDisplay = units;

        String retVal;
        //  Handle units
        if (unitsToDisplay.equals("C") || unitsToDisplay.equals("F")) {
            // Temperatures take a degree sign with no space, e.g. 34.4 and "C" give "34°C".
            // Math.round rounds halves up, so -2.5 gives -2. The units must be non-null.
            retVal = String.format(Locale.US, "%s°", Math.round(valueToDisplay))
                    + unitsToDisplay;
        } else {
            // Other units are separated by a space, and "^2"/"^3" become superscripts, e.g. "m^2"
            // gives "4 m²".
            retVal = String.format(Locale.US, "%s ", Math.round(valueToDisplay))
                    + unitsToDisplay.replace("^2", "²").replace("^3","³");
        }
        return retVal;
    }

    public double getSourceValue() {
        return sourceValue;
    }

    /**
     * Get the units.
     *
     * @return units
     */
    public String getUnits() {
        return units;
    }

    /**
     * Get the value based on {@link SDKConfiguration#measurementSystem}.
     *
     * @param metricUnits the units to convert to in the metric system
     * @param otherUnits  the units to convert to otherwise
     * @return the value in needed units
     */
    public double getValue(final Units metricUnits, final Units otherUnits) {
        final String toUnits = metricUnits.getDescription();
        final double toValue = sourceValue;
        double retVal = 0;

        // Only the Metric system selects metricUnits. Any other system converts to otherUnits.
        if (SDKConfiguration.measurementSystem == SDKConfiguration.Measurement.Metric) {
            retVal = UnitConverter.convertValue(toValue, units, toUnits);
        } else {
            retVal = UnitConverter.convertValue(toValue, units, otherUnits.getDescription());
        }
        return retVal;
    }


    /**
     * Generate a hash code based on value and units.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        return Objects.hash(sourceValue, units);
    }

    /**
     * @return Value followed by a space, followed by units. e.g. 14.5 knots
     */
    @Override
    public String toString() {
        // The value is not rounded here, unlike getDescription.
        final String value = String.valueOf(sourceValue);
        final String units = this.units;

        if (TextUtils.isEmpty(units)) {
            return value;
        } else {
            return value + " " + units;
        }
    }

    /**
     * Get String representation based on {@link SDKConfiguration#measurementSystem}
     *
     * @param metricUnits Units.
     * @param otherUnits  Units
     * @return Description of the value
     */
    public String getDescription(final Units metricUnits, final Units otherUnits) {
        try {
            final double convertedValue = getValue(metricUnits, otherUnits);
            final String unitsString = UnitConverter.getUnits(metricUnits, otherUnits);

            String units = "";
            // This uses the same temperature and spacing rule as getDescription().
            if (unitsString.equals("C") || unitsString.equals("F")) {
                units = "°" + unitsString;
            } else {
                units = " " + unitsString;
            }

            return (String.format(Locale.US, "%s", Math.round(convertedValue))+ units).replace("^2", "²").replace("^3","³");

        } catch (final Exception e) {
            e.printStackTrace();

            return (String.format(Locale.US, "%s", Math.round(sourceValue))
                    + units).replace("^2", "²").replace("^3","³");
        }

    }
}
