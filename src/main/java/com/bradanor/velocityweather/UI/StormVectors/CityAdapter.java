/*
 * Builds each row from a CityItem, reusing convertView when one is given. The name and ETA are
 * shown as stored. The distance, in metres, is wrapped as a DataValue and described in kilometres
 * or miles.
 */
package com.bradanor.velocityweather.UI.StormVectors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradanor.velocityweather.Core.DataValue;
import com.bradanor.velocityweather.Core.Units;
import com.bradanor.velocityweather.R;

import java.util.List;

/**
 * The storm vector panel's city list: name, distance in the measurement system, and ETA. Blank
 * items give blank rows.
 */
public class CityAdapter extends ArrayAdapter<CityItem> {

    /**
     * @param layout the panel that shows the list
     */
    public CityAdapter(StormVectorInfoLayout layout, Context context, List<CityItem> cities) {
        super(context, R.layout.wm_vector_info_city_item, cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with attachToRoot false because the list adds rows itself.
        final View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.wm_vector_info_city_item, parent, false);
        final CityItem city = getItem(position);
        // A blank item has an empty name. Its distance text is set to empty so that a reused row
        // does not keep an old distance.
        final boolean blank = city.name.isEmpty();
        ((TextView) row.findViewById(R.id.wm_vectorInfo_TextView_cityName)).setText(city.name);
        ((TextView) row.findViewById(R.id.wm_vectorInfo_TextView_cityDistance)).setText(blank ? ""
                : DataValue.build(city.distance, Units.Meter.symbol).getDescription(Units.Kilometer, Units.Mile));
        ((TextView) row.findViewById(R.id.wm_vectorInfo_TextView_cityEta)).setText(city.eta);
        return row;
    }
}
