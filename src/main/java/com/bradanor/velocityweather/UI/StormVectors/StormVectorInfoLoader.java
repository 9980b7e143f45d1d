package com.bradanor.velocityweather.UI.StormVectors;

import android.os.Handler;
import android.os.Looper;

import com.bradanor.velocityweather.Core.Models.Miscellaneous.PlacemarkArray;
import com.bradanor.velocityweather.Core.Models.StormVectors.StormVector;
import com.bradanor.velocityweather.Core.VelocityWeatherAPI;
import com.bradanor.velocityweather.Utilities.Log;
import com.bradanor.velocityweather.Utilities.UnitConverter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the places around a storm vector from the weather web service.
 */
public class StormVectorInfoLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** The vector's track is drawn for this long; places it reaches in that time are asked for. */
    private static final double TRACK_SECONDS = 60 * 60;

    public interface Callback {
        /** On the main thread; null when the places could not be had. */
        void onCitiesLoaded(PlacemarkArray placemarks);
    }

    public void requestCities(final StormVector vector, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            PlacemarkArray placemarks = null;
            try {
                final double metersPerSecond = UnitConverter.convertValue(
                        vector.speed.getSourceValue(), vector.speed.getUnits(), "m/s");
                placemarks = VelocityWeatherAPI.miscellaneous()
                        .getPlacemarks(vector.coordinate, metersPerSecond * TRACK_SECONDS);
            } catch (Exception e) {
                Log.v("requestCities failed: " + e);
            }
            final PlacemarkArray result = placemarks;
            main.post(() -> callback.onCitiesLoaded(result));
        });
    }
}
