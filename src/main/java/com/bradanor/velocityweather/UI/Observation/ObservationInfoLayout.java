/*
 * Shows a ship or buoy observation as a titled card of labeled rows, filling each row from the
 * matching reading and hiding rows whose reading is absent. Every constructor inflates the same
 * layout and caches its child views through initViews, so the public view fields are set before
 * any setParameters call can run. Each setParameters overload first hides every row and then shows
 * only those whose field is non-null, so a card reused for a second observation never keeps rows
 * from the first. The unit pairs passed to getDescription decide which metric and imperial units
 * each row uses.
 */
package com.bradanor.velocityweather.UI.Observation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanor.velocityweather.Core.Models.Observation.Buoy;
import com.bradanor.velocityweather.Core.Models.Observation.Ship;
import com.bradanor.velocityweather.Core.Units;
import com.bradanor.velocityweather.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The public view fields let callers restyle or read the rows directly; each one is assigned by
 * initViews from the inflated layout.
 */
public class ObservationInfoLayout extends RelativeLayout {
    public TextView titleView;
    public RelativeLayout infoLayout;
    public TextView coordinateText;
    public TextView temperatureText;
    public TextView windText;
    public TextView wavesHeightText;
    public TextView wavePeriodText;
    public TextView waterTemperatureText;
    public TextView pressureText;
    public TextView issueTimeText;
    public LinearLayout coordinateLayout;
    public LinearLayout temperatureLayout;
    public LinearLayout windLayout;
    public LinearLayout wavesHeightLayout;
    public LinearLayout wavePeriodLayout;
    public LinearLayout waterTemperatureLayout;
    public LinearLayout pressureLayout;
    public LinearLayout issueTimeLayout;

    /**
     * Formats issue times as a short weekday plus a 12-hour clock, so a Tuesday at 14:05 prints as
     * "Tue, 2:05 PM". Locale.US keeps the day and AM/PM names in English on any device, and the
     * device's default time zone is used. SimpleDateFormat is not thread safe, so use it only on
     * the thread that owns this view.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, h:mm aa", Locale.US);

    public ObservationInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public ObservationInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ObservationInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which is why this one
     * is marked with TargetApi.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObservationInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates with this view as the root and attachToRoot set to true, so the layout's views
     * become children of this view and findViewById below can find them. An id missing from
     * wm_observation_info_view leaves its field null, and the first setVisibility or setText on
     * that field then throws.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wm_observation_info_view, this, true);
        titleView = (TextView) findViewById(R.id.wm_observationInfo_TextView_title);
        infoLayout = (RelativeLayout) findViewById(R.id.wm_observationInfo_RelativeLayout_info);
        coordinateText = (TextView) findViewById(R.id.wm_observationInfo_TextView_coordinateValue);
        temperatureText = (TextView) findViewById(R.id.wm_observationInfo_TextView_temperatureValue);
        windText = (TextView) findViewById(R.id.wm_observationInfo_TextView_windValue);
        wavesHeightText = (TextView) findViewById(R.id.wm_observationInfo_TextView_wavesHeightValue);
        wavePeriodText = (TextView) findViewById(R.id.wm_observationInfo_TextView_waveDomPeriodValue);
        waterTemperatureText = (TextView) findViewById(R.id.wm_observationInfo_TextView_waterTemperatureValue);
        pressureText = (TextView) findViewById(R.id.wm_observationInfo_TextView_pressureValue);
        issueTimeText = (TextView) findViewById(R.id.wm_observationInfo_TextView_issueTimeValue);
        coordinateLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_coordinate);
        temperatureLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_temperature);
        windLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_wind);
        wavesHeightLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_wavesHeight);
        wavePeriodLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_waveDomPeriod);
        waterTemperatureLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_waterTemperature);
        pressureLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_pressure);
        issueTimeLayout = (LinearLayout) findViewById(R.id.wm_observationInfo_LinearLayout_issueTime);
    }

    /**
     * Renders a ship by hiding every row first, so values from an earlier call don't linger, and
     * then showing each row whose reading is non-null. A null ship changes only the title and
     * leaves every row hidden.
     */
    public void setParameters(Ship ship) {
        titleView.setText("Ship");
        coordinateLayout.setVisibility(View.GONE);
        temperatureLayout.setVisibility(View.GONE);
        windLayout.setVisibility(View.GONE);
        wavesHeightLayout.setVisibility(View.GONE);
        wavePeriodLayout.setVisibility(View.GONE);
        waterTemperatureLayout.setVisibility(View.GONE);
        pressureLayout.setVisibility(View.GONE);
        issueTimeLayout.setVisibility(View.GONE);

        if (ship != null) {
            infoLayout.setVisibility(View.VISIBLE);
            if (ship.coordinate != null) {
                coordinateLayout.setVisibility(View.VISIBLE);
                // Rounds to two decimals with the US locale so the decimal mark is always a dot;
                // latitude 29.97654 and longitude -90.1234 print as [29.98, -90.12].
                coordinateText.setText(String.format(Locale.US, "[%.2f, %.2f]", ship.coordinate.latitude, ship.coordinate.longitude));
            }
            if (ship.temperature != null) {
                temperatureLayout.setVisibility(View.VISIBLE);
                // Temperature and water temperature are described with Celsius and Fahrenheit,
                // wind with m/s and mph, and wave height with meters and feet.
                temperatureText.setText(ship.temperature.getDescription(Units.Celsius, Units.Fahrenheit));
            }
            if (ship.windSpeed != null) {
                windLayout.setVisibility(View.VISIBLE);
                windText.setText(ship.windSpeed.getDescription(Units.MeterPerSecond, Units.MilePerHour));
            }
            if (ship.waveHeight != null) {
                wavesHeightLayout.setVisibility(View.VISIBLE);
                wavesHeightText.setText(ship.waveHeight.getDescription(Units.Meter, Units.Foot));
            }
            if (ship.waveDomPeriod != null) {
                wavePeriodLayout.setVisibility(View.VISIBLE);
                // Wave period and pressure use the no-argument getDescription, so their units come
                // from the model rather than from this view.
                wavePeriodText.setText(ship.waveDomPeriod.getDescription());
            }
            if (ship.waterTemperature != null) {
                waterTemperatureLayout.setVisibility(View.VISIBLE);
                waterTemperatureText.setText(ship.waterTemperature.getDescription(Units.Celsius, Units.Fahrenheit));
            }
            if (ship.pressure != null) {
                pressureLayout.setVisibility(View.VISIBLE);
                pressureText.setText(ship.pressure.getDescription());
            }
            if (ship.issueTime != null) {
                issueTimeLayout.setVisibility(View.VISIBLE);
                // Issue time goes through the shared dateFormat, so it shows in the device's
                // default time zone.
                issueTimeText.setText(dateFormat.format(ship.issueTime));
            }
        }
    }

    /**
     * Follows the same steps as the ship overload but with the title "Buoy". It has no issue-time
     * branch, so the issue-time row always stays hidden for buoys.
     */
    public void setParameters(Buoy buoy) {
        titleView.setText("Buoy");
        coordinateLayout.setVisibility(View.GONE);
        temperatureLayout.setVisibility(View.GONE);
        windLayout.setVisibility(View.GONE);
        wavesHeightLayout.setVisibility(View.GONE);
        wavePeriodLayout.setVisibility(View.GONE);
        waterTemperatureLayout.setVisibility(View.GONE);
        pressureLayout.setVisibility(View.GONE);
        issueTimeLayout.setVisibility(View.GONE);

        if (buoy != null) {
            infoLayout.setVisibility(View.VISIBLE);
            if (buoy.coordinate != null) {
                coordinateLayout.setVisibility(View.VISIBLE);
                // Uses the same two-decimal US-locale coordinate format as ships.
                coordinateText.setText(String.format(Locale.US, "[%.2f, %.2f]", buoy.coordinate.latitude, buoy.coordinate.longitude));
            }
            if (buoy.temperature != null) {
                temperatureLayout.setVisibility(View.VISIBLE);
                temperatureText.setText(buoy.temperature.getDescription(Units.Celsius, Units.Fahrenheit));
            }
            if (buoy.windSpeed != null) {
                windLayout.setVisibility(View.VISIBLE);
                windText.setText(buoy.windSpeed.getDescription(Units.MeterPerSecond, Units.MilePerHour));
            }
            if (buoy.waveHeight != null) {
                wavesHeightLayout.setVisibility(View.VISIBLE);
                wavesHeightText.setText(buoy.waveHeight.getDescription(Units.Meter, Units.Foot));
            }
            if (buoy.waveDomPeriod != null) {
                wavePeriodLayout.setVisibility(View.VISIBLE);
                wavePeriodText.setText(buoy.waveDomPeriod.getDescription());
            }
            if (buoy.waterTemperature != null) {
                waterTemperatureLayout.setVisibility(View.VISIBLE);
                waterTemperatureText.setText(buoy.waterTemperature.getDescription(Units.Celsius, Units.Fahrenheit));
            }
            if (buoy.pressure != null) {
                pressureLayout.setVisibility(View.VISIBLE);
                pressureText.setText(buoy.pressure.getDescription());
            }
        }
    }
}
