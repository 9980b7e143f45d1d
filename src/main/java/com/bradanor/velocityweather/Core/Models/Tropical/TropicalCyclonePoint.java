package com.bradanor.velocityweather.Core.Models.Tropical;

import com.bradanor.velocityweather.Core.DataValue;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

/**
 * One point of a tropical cyclone's track. Type 1 is the point that the forecast's pressure and
 * movement describe.
 */
public class TropicalCyclonePoint {
    public int type;
    public String classificationText;
    public LatLng coordinate;
    public DataValue windMaxSustained;
    public DataValue windGust;
    public Date time;
}
