package com.bradanor.velocityweather.UI.StormVectors;

import com.bradanor.velocityweather.Core.Models.Miscellaneous.PlacemarkArray;

/**
 * The storm vector panel's places callback: loads the places into the panel and refreshes its
 * city list.
 */
public final class CitiesLoadedCallback implements StormVectorInfoLoader.Callback {
    private final StormVectorInfoLayout layout;

    public CitiesLoadedCallback(StormVectorInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCitiesLoaded(PlacemarkArray placemarks) {
        layout.loadPlacemarks(layout.stormVector, placemarks);
        layout.updateCityList(layout.populationSeekBar.getProgress());
    }
}
