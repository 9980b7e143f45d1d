package com.bradanor.velocityweather.Map.PointQuery;

/**
 * How a layer answers a point query on the map.
 */
public interface PointQueryContract {

    interface Callback {
        void onDataNotAvailable();
    }
}
