package androidx.constraintlayout.core;

import java.util.Comparator;

import mb.CityItem;

/**
 * Orders the storm vector panel's cities, nearest first.
 */
public final class d_2 implements Comparator<CityItem> {

    /**
     * @param kind the kind of order, as the panel gives it: 10, by distance
     */
    public d_2(int kind) {
    }

    @Override
    public int compare(CityItem first, CityItem second) {
        return Double.compare(first.distance, second.distance);
    }
}
