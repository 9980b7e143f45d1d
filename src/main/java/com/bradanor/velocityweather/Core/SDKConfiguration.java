package com.bradanor.velocityweather.Core;

/**
 * Process-wide settings of the VelocityWeather SDK.
 */
public final class SDKConfiguration {

    /**
     * Measurement systems that values are described in.
     */
    public enum Measurement {
        Metric,
        Imperial
    }

    /**
     * Selects the units that {@link DataValue#getValue} and {@link DataValue#getDescription(Units, Units)} use.
     */
    public static Measurement measurementSystem = Measurement.Metric;

    /**
     * The address of the weather web service, e.g. "http://localhost:8089/"; the app sets it.
     */
    public static String webServiceUrl;

    private SDKConfiguration() {
    }
}
