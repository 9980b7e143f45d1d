package com.bradanor.velocityweather.UI.StormVectors;

/**
 * A row of the storm vector panel's city list; a new one is a blank row.
 */
public class CityItem {
    public String name = "";
    public int rank;
    /** Metres from the storm. */
    public double distance;
    public String eta = "";
}
