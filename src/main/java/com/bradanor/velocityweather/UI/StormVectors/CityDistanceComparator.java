package com.bradanor.velocityweather.UI.StormVectors;

import java.util.Comparator;

/**
 * Orders the storm vector panel's cities, nearest first.
 */
public final class CityDistanceComparator implements Comparator<CityItem> {

    @Override
    public int compare(CityItem first, CityItem second) {
        return Double.compare(first.distance, second.distance);
    }
}
