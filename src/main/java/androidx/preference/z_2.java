package androidx.preference;

import android.widget.SeekBar;

import com.bradanor.velocityweather.UI.StormVectors.StormVectorInfoLayout;

/**
 * The storm vector panel's population bar: lists the places of the chosen rank and up.
 */
public final class z_2 implements SeekBar.OnSeekBarChangeListener {
    private final StormVectorInfoLayout layout;

    /**
     * @param kind the kind of listener, as the panel gives it: 3, the population bar's
     */
    public z_2(StormVectorInfoLayout layout, int kind) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        layout.updateCityList(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
