/*
 * Fills a panel inflated from a layout resource with the details of one tropical cyclone point:
 * its class, position, winds and time, plus pressure and movement taken from the cone forecast.
 * initViews runs from every constructor and binds the views, and it must run before setParameters
 * or setTitle fills them. A view whose value is null is left unchanged, so it can still show text
 * from an earlier call.
 */
package com.bradanor.velocityweather.UI.TropicalCyclone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanor.velocityweather.Core.Models.Tropical.TropicalConeForecast;
import com.bradanor.velocityweather.Core.Models.Tropical.TropicalCyclonePoint;
import com.bradanor.velocityweather.Core.Units;
import com.bradanor.velocityweather.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TropicalCycloneInfoLayout extends RelativeLayout {
    public TextView titleText;
    public TextView categoryText;
    public TextView locationText;
    public TextView windSpeedText;
    public TextView gustText;
    public TextView pressureText;
    public TextView movementText;
    public TextView dateText;
    public LinearLayout pressureLayout;
    public LinearLayout movementLayout;

    public TropicalCycloneInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public TropicalCycloneInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TropicalCycloneInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        final String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(inflater);
        li.inflate(R.layout.wm_hurricane_info_view, this, true);

        titleText = findViewById(R.id.wm_hurricaneInfo_TextView_title);
        categoryText = findViewById(R.id.wm_hurricaneInfo_TextView_categoryValue);
        locationText = findViewById(R.id.wm_hurricaneInfo_TextView_locationValue);
        windSpeedText = findViewById(R.id.wm_hurricaneInfo_TextView_windSpeedValue);
        gustText = findViewById(R.id.wm_hurricaneInfo_TextView_gustValue);
        pressureText = findViewById(R.id.wm_hurricaneInfo_TextView_pressureValue);
        movementText = findViewById(R.id.wm_hurricaneInfo_TextView_movementValue);
        dateText = findViewById(R.id.wm_hurricaneInfo_TextView_dateValue);
        pressureLayout = findViewById(R.id.wm_hurricaneInfo_LinearLayout_pressure);
        movementLayout = findViewById(R.id.wm_hurricaneInfo_LinearLayout_movement);
    }

    /**
     * The point must not be null, and the forecast is read only when the point's type is 1.
     * Coordinate, wind, gust and time are each skipped when null, leaving their view's text as it
     * was before.
     */
    public void setParameters(TropicalConeForecast hurricane, TropicalCyclonePoint point) {
        categoryText.setText(point.classificationText);

        // The hemisphere letter comes from the sign, and the value is printed as an absolute
        // number rounded to whole degrees. Zero counts as S or W, so latitude -12.6 and longitude
        // 45.2 give "13S 45E", and 0, 0 gives "0S 0W".
        if (point.coordinate != null) {
            String latKey = "S";
            if (point.coordinate.latitude > 0.0) {
                latKey = "N";
            }

            String lonKey = "W";
            if (point.coordinate.longitude > 0.0) {
                lonKey = "E";
            }

            locationText.setText(String.format(Locale.US, "%.0f%s %.0f%s",
                    Math.abs(point.coordinate.latitude), latKey,
                    Math.abs(point.coordinate.longitude), lonKey));
        }

        if (point.windMaxSustained != null) {
            windSpeedText.setText(point.windMaxSustained.getDescription(Units.MeterPerSecond, Units.MilePerHour));
        }

        if (point.windGust != null) {
            gustText.setText(point.windGust.getDescription(Units.MeterPerSecond, Units.MilePerHour));
        }

        if (point.time != null) {
            // Produces text such as "Tue 3:05 PM". US locale keeps the day and AM/PM text in
            // English whatever the device language.
            final DateFormat dateFormat = new SimpleDateFormat("EEE h:mm aa", Locale.US);
            dateText.setText(dateFormat.format(point.time));
        }

        // Pressure and movement come from the forecast, not the point, and are shown only for
        // points with type 1.
        if (point.type == 1) {
            pressureLayout.setVisibility(VISIBLE);
            movementLayout.setVisibility(VISIBLE);
            pressureText.setText(hurricane.pressure.getDescription());
            // Movement joins the forecast's wind direction text and its speed, in m/s or mph, with
            // a hyphen.
            movementText.setText(String.format("%s-%s", hurricane.getWindDirectionDescription(), hurricane.speed.getDescription(Units.MeterPerSecond, Units.MilePerHour)));
        } else {
            pressureLayout.setVisibility(GONE);
            movementLayout.setVisibility(GONE);
        }
    }

    /**
     * A null title is ignored, leaving the current title text in place.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleText.setText(title);
        }
    }
}
