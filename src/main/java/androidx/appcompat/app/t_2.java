package androidx.appcompat.app;

import com.bradanor.velocityweather.Core.Models.Miscellaneous.PlacemarkArray;
import com.bradanor.velocityweather.UI.StormVectors.StormVectorInfoLayout;
import com.bradanor.velocityweather.UI.StormVectors.StormVectorInfoLoader;

/**
 * The storm vector panel's places callback: loads the places into the panel and refreshes its
 * city list.
 */
public final class t_2 implements StormVectorInfoLoader.Callback {
    private final StormVectorInfoLayout layout;

    /**
     * @param kind the kind of callback, as the panel gives it: 29, the places of its vector
     */
    public t_2(StormVectorInfoLayout layout, int kind) {
        this.layout = layout;
    }

    @Override
    public void onCitiesLoaded(PlacemarkArray placemarks) {
        layout.loadPlacemarks(layout.stormVector, placemarks);
        layout.updateCityList(layout.populationSeekBar.getProgress());
    }
}
