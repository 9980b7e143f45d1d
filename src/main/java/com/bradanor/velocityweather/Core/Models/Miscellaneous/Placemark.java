package com.bradanor.velocityweather.Core.Models.Miscellaneous;

import com.google.android.gms.maps.model.LatLng;

/**
 * A named place. Its rank grows with its population, from 0 (undefined or under 50) to 11 (over
 * 2000000).
 */
public class Placemark {
    public String fullName;
    public int rank;
    public LatLng coordinate;
}
