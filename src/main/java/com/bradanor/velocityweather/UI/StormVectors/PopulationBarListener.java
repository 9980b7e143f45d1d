package com.bradanor.velocityweather.UI.StormVectors;

import android.widget.SeekBar;

/**
 * The storm vector panel's population bar: lists the places of the chosen rank and up.
 */
public final class PopulationBarListener implements SeekBar.OnSeekBarChangeListener {
    private final StormVectorInfoLayout layout;

    public PopulationBarListener(StormVectorInfoLayout layout) {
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
