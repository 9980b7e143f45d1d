package com.bradanor.velocityweather.Core.Models.Tropical;

import com.bradanor.velocityweather.Core.DataValue;

/**
 * A tropical cyclone's forecast: its pressure and its movement (direction and speed).
 */
public class TropicalConeForecast {
    private static final String[] DIRECTIONS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    public DataValue pressure;
    public DataValue speed;
    /** The direction of movement in degrees from north. */
    public DataValue direction;

    /**
     * @return the 16-point compass name of the direction, e.g. 337.5 degrees gives "NNW".
     */
    public String getWindDirectionDescription() {
        final double degrees = ((direction.getSourceValue() % 360) + 360) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 22.5) % 16];
    }
}
