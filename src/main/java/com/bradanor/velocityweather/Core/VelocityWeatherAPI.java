package com.bradanor.velocityweather.Core;

import com.bradanor.velocityweather.Core.Methods.APIAstronomy;
import com.bradanor.velocityweather.Core.Methods.APIAviation;
import com.bradanor.velocityweather.Core.Methods.APIGeocode;
import com.bradanor.velocityweather.Core.Methods.APIMarineZone;
import com.bradanor.velocityweather.Core.Methods.APIMiscellaneous;
import com.bradanor.velocityweather.Core.Methods.APINWSAlerts;
import com.bradanor.velocityweather.Core.Methods.APIObservation;
import com.bradanor.velocityweather.Core.Methods.APIPointForecast;
import com.bradanor.velocityweather.Core.Methods.APIPointQuery;
import com.bradanor.velocityweather.Core.Methods.APIShearMarkers;
import com.bradanor.velocityweather.Core.Methods.APIStormVectors;
import com.bradanor.velocityweather.Core.Methods.APITropical;

/**
 * VelocityWeather APIs collection.
 */

public final class VelocityWeatherAPI {

    /**
     * Gets an instance of the {@link APIAstronomy} API.
     *
     * @return APIAstronomy instance.
     */
    public static APIAstronomy astronomy() {
        // Every accessor in this class builds a new instance on each call. Nothing is cached or
        // shared, so settings made on one returned object are not seen by the object from the next
        // call. The class is final, holds no fields and has only these static factories, so it
        // keeps no state of its own between calls.
        return new APIAstronomy();
    }

    /**
     * Gets an instance of the {@link APIAviation} API.
     *
     * @return APIAviation instance.
     */
    public static APIAviation aviation() {
        return new APIAviation();
    }

    /**
     * Gets an instance of the {@link APIGeocode} API.
     *
     * @return APIGeocode instance.
     */
    public static APIGeocode geocode() {
        return new APIGeocode();
    }

    /**
     * Gets an instance of the {@link APIMarineZone} API.
     *
     * @return APIMarineZone instance.
     */
    public static APIMarineZone marineZone() {
        return new APIMarineZone();
    }

    /**
     * Gets an instance of the {@link APIMiscellaneous} API.
     *
     * @return APIMiscellaneous instance.
     */
    public static APIMiscellaneous miscellaneous() {
        return new APIMiscellaneous();
    }

    /**
     * Gets an instance of the {@link APINWSAlerts} API.
     *
     * @return APINWSAlerts instance.
     */
    public static APINWSAlerts nwsAlerts() {
        return new APINWSAlerts();
    }

    /**
     * Gets an instance of the {@link APIObservation} API.
     *
     * @return APIObservation instance.
     */
    public static APIObservation observation() {
        return new APIObservation();
    }

    /**
     * Gets an instance of the {@link APIPointForecast} API.
     *
     * @return APIPointForecast instance.
     */
    public static APIPointForecast pointForecast() {
        return new APIPointForecast();
    }

    /**
     * Gets an instance of the {@link APIPointQuery} API.
     *
     * @return APIPointQuery instance.
     */
    public static APIPointQuery pointQuery() {
        return new APIPointQuery();
    }

    /**
     * Gets an instance of the {@link APIShearMarkers} API.
     *
     * @return APIShearMarkers instance.
     */
    public static APIShearMarkers shearMarkers() {
        return new APIShearMarkers();
    }

    /**
     * Gets an instance of the {@link APIStormVectors} API.
     *
     * @return APIStormVectors instance.
     */
    public static APIStormVectors stormVectors() {
        return new APIStormVectors();
    }

    /**
     * Gets an instance of the {@link APITropical} API.
     *
     * @return APITropical instance.
     */
    public static APITropical tropical() {
        return new APITropical();
    }

}
