package com.bradanor.velocityweather.Core.Models.StormVectors;

import com.bradanor.velocityweather.Core.DataValue;
import com.google.android.gms.maps.model.LatLng;

/**
 * A storm cell's track from radar: where it is, where it heads and how fast, and what the radar
 * saw in it. Readings the radar did not give are null (bti: 0).
 */
public class StormVector {
    public String type;
    public LatLng coordinate;
    public DataValue speed;
    public DataValue heading;
    public DataValue maxReflectivity;
    public DataValue height;
    public DataValue top;
    public DataValue vil;
    public DataValue hail;
    public DataValue severeHail;
    public DataValue hailSize;
    public DataValue shearRate;
    public double bti;
}
