/*
 * Shows the details of one storm vector in a panel inflated from a layout resource: the storm's
 * measured values, its projected track, and a list of nearby places filtered by population.
 * setStormVector is the entry point. It resets the scroll position and the population bar, clears
 * the place list, and hides every value row before showing the ones that fit the storm type and
 * have data. It then fills the track rows and asks StormVectorInfoLoader for cities, passing a
 * callback bound to this view. loadPlacemarks turns placemarks into CityItem rows in
 * placemarkItems, and updateCityList filters those by the bar's position into cityList, which
 * backs the list adapter.
 */
package com.bradanor.velocityweather.UI.StormVectors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradanor.velocityweather.Core.Models.Miscellaneous.Placemark;
import com.bradanor.velocityweather.Core.Models.Miscellaneous.PlacemarkArray;
import com.bradanor.velocityweather.Core.Models.StormVectors.StormVector;
import com.bradanor.velocityweather.Core.Units;
import com.bradanor.velocityweather.R;
import com.bradanor.velocityweather.Utilities.MapHelper;
import com.bradanor.velocityweather.Utilities.UnitConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class StormVectorInfoLayout extends RelativeLayout{
    public static final int INITIAL_INDEX = 0;

    public TextView titleText;
    public ScrollView scrollView;
    public RelativeLayout infoLayout;
    public TextView maxValueText;
    public TextView topValueText;
    public TextView hailValueText;
    public TextView atValueText;
    public TextView vilValueText;
    public TextView sizeValueText;
    public TextView severeHailValueText;
    public TextView btiValueText;
    public TextView shearRateValueText;
    public LinearLayout maxLayout;
    public LinearLayout atLayout;
    public LinearLayout topLayout;
    public LinearLayout vilLayout;
    public LinearLayout hailLayout;
    public LinearLayout sizeLayout;
    public LinearLayout severeHailLayout;
    public LinearLayout btiLayout;
    public LinearLayout shearRateLayout;

    public TextView speedText;
    public TextView lengthText;
    public TextView widthText;
    public TextView durationText;
    public TextView directionText;

    public TextView fanoutText;
    public ListView citiesList;
    public TextView populationText;
    public SeekBar populationSeekBar;

    /**
     * Holds every row built by loadPlacemarks, unfiltered; updateCityList copies the qualifying
     * rows from here into cityList, so this list is kept intact across changes of the population
     * bar.
     */
    public final ArrayList<CityItem> placemarkItems = new ArrayList<>();
    /**
     * Backs the list adapter and is only ever cleared and refilled, never replaced, so the adapter
     * built on the first updateCityList call keeps seeing the current rows.
     */
    public final ArrayList<CityItem> cityList = new ArrayList<>();
    /**
     * True when at most eight places passed the population filter, as set by updateCityList; it
     * starts true, matching an empty list.
     */
    public boolean compactList = true;
    public CityAdapter cityAdapter;
    public StormVector stormVector;

    /**
     * All three constructors call initViews, so the child views and listeners exist as soon as the
     * object is built, whether it is created in code or from XML.
     */
    public StormVectorInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public StormVectorInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StormVectorInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout with attachToRoot set to true, so its views become children of this
     * RelativeLayout and findViewById can find them. It must run before any other method, since
     * they all use the fields assigned here.
     */
    public final void initViews() {
        final String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(inflater);
        li.inflate(R.layout.wm_vector_info_view, this, true);

        titleText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_title);
        scrollView = (ScrollView) findViewById(R.id.wm_vectorInfo_ScrollView);
        infoLayout = (RelativeLayout) findViewById(R.id.wm_vectorInfo_RelativeLayout_info);
        maxValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_maxValue);
        topValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_topValue);
        hailValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_hailValue);
        atValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_atValue);
        vilValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_vilValue);
        sizeValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_sizeValue);
        severeHailValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_severeHailValue);
        btiValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_btiValue);
        shearRateValueText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_shearRateValue);
        maxLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_max);
        atLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_at);
        topLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_top);
        vilLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_vil);
        hailLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_hail);
        sizeLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_size);
        severeHailLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_severeHail);
        btiLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_bti);
        shearRateLayout = (LinearLayout) findViewById(R.id.wm_vectorInfo_LinearLayout_shearRate);
        lengthText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_lengthValue);
        speedText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_speedValue);
        widthText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_widthValue);
        durationText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_durationValue);
        directionText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_directionValue);
        fanoutText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_fanoutValue);
        citiesList = (ListView) findViewById(R.id.wm_vectorInfo_ListView_cities);
        populationText = (TextView) findViewById(R.id.wm_vectorInfo_TextView_populationValue);
        populationSeekBar = (SeekBar) findViewById(R.id.wm_vectorInfo_SeekBar_population);

        // The bar's listener and both touch listeners receive this layout; the two touch listeners
        // are told apart only by their second argument.
        populationSeekBar.setOnSeekBarChangeListener(new PopulationBarListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this, 0));
        citiesList.setOnTouchListener(new ScrollTouchListener(this, 1));
    }

    /**
     * Maps a population bar position to a label and rebuilds the visible city list. Positions 0
     * and any value outside 1 to 11 share the "undefined or < 50" label.
     */
    public final void updateCityList(int progress) {
        switch (progress) {
            case 1:
                populationText.setText(">50(hamlet)");
                break;
            case 2:
                populationText.setText(">200(village)");
                break;
            case 3:
                populationText.setText(">500");
                break;
            case 4:
                populationText.setText(">2000(town)");
                break;
            case 5:
                populationText.setText(">5000");
                break;
            case 6:
                populationText.setText(">20000(city)");
                break;
            case 7:
                populationText.setText(">50000");
                break;
            case 8:
                populationText.setText(">200000");
                break;
            case 9:
                populationText.setText(">500000");
                break;
            case 10:
                populationText.setText(">1000000");
                break;
            case 11:
                populationText.setText(">2000000");
                break;
            case 0:
            default:
                populationText.setText("undefined or < 50");
                break;
        }
        // Keeps only places whose rank is at least the bar position. At position 0 every loaded
        // place qualifies, and a place of rank 0 appears only there. For example, at position 4 a
        // place of rank 3 is dropped and one of rank 6 is kept.
        cityList.clear();
        for (CityItem item : placemarkItems) {
            if (item.rank >= progress) {
                cityList.add(item);
            }
        }
        Collections.sort(cityList, new CityDistanceComparator());

        // The size is taken before padding, so compactList and the padding count reflect real
        // places only. With 3 matches, three blank rows are added and compactList is true; with
        // 10, none are added and it is false.
        final int size = cityList.size();
        compactList = size <= 8;
        // Pad with empty items up to six rows
        for (int i = 0; i < 6 - size; ++i) {
            cityList.add(new CityItem());
        }

        // The adapter is created only once; later calls call notifyDataSetChanged on the existing
        // adapter, which was built on this same cityList.
        if (citiesList.getAdapter() == null) {
            cityAdapter = new CityAdapter(this, getContext(), cityList);
            citiesList.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds placemarkItems from the given placemarks, one CityItem each, with its distance
     * measured from the vector's coordinate. A null array just leaves the list empty. The ETA
     * divides the distance by the vector's speed source value and then by 60. For example, a
     * distance of 12000 and a speed of 10 give 1200 / 60 = 20, shown as "20 min".
     */
    public final void loadPlacemarks(StormVector vector, PlacemarkArray placemarks) {
        placemarkItems.clear();
        if (placemarks != null) {
            for (Placemark placemark : placemarks) {
                final CityItem item = new CityItem();
                item.name = placemark.fullName;
                item.rank = placemark.rank;
                item.distance = MapHelper.distanceBetween(vector.coordinate, placemark.coordinate);
                item.eta = String.format(Locale.US, "%.0f min", item.distance / vector.speed.getSourceValue() / 60.0);
                placemarkItems.add(item);
            }
        }
    }

    /**
     * Steps run in order: the bar is set to 4 before updateCityList reads it back, so the list
     * opens at ">2000(town)". The null passed to loadPlacemarks empties the old storm's places, so
     * the list shows only blank rows until the city request answers.
     */
    public void setStormVector(@NonNull StormVector stormVector) {
        this.stormVector = stormVector;
        scrollView.scrollTo(0, 0);
        populationSeekBar.setProgress(4);
        loadPlacemarks(stormVector, null);
        updateCityList(populationSeekBar.getProgress());

        // Every value row is hidden first, so rows from an earlier storm never remain; each branch
        // below re-shows only rows with data.
        maxLayout.setVisibility(GONE);
        atLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        vilLayout.setVisibility(GONE);
        hailLayout.setVisibility(GONE);
        sizeLayout.setVisibility(GONE);
        severeHailLayout.setVisibility(GONE);
        btiLayout.setVisibility(GONE);
        shearRateLayout.setVisibility(GONE);

        final String type = stormVector.type;
        // Both tornado types and the wind and hail types show the same four rows: max
        // reflectivity, VIL, BTI and shear rate. BTI is shown only when it is non-zero, and shear
        // rate is shown in m/s or mph.
        if (TextUtils.equals(type, "Tornado High") || TextUtils.equals(type, "Tornado Low")) {
            infoLayout.setVisibility(VISIBLE);
            if (stormVector.maxReflectivity != null) {
                maxLayout.setVisibility(VISIBLE);
                maxValueText.setText(stormVector.maxReflectivity.getDescription());
            }
            if (stormVector.vil != null) {
                vilLayout.setVisibility(VISIBLE);
                vilValueText.setText(stormVector.vil.getDescription());
            }
            if (stormVector.bti != 0) {
                btiLayout.setVisibility(VISIBLE);
                btiValueText.setText(String.format(Locale.US, "%.1f", stormVector.bti));
            }
            if (stormVector.shearRate != null) {
                shearRateLayout.setVisibility(VISIBLE);
                shearRateValueText.setText(stormVector.shearRate.getDescription(Units.MeterPerSecond, Units.MilePerHour));
            }
        } else if (TextUtils.equals(type, "High winds") || TextUtils.equals(type, "Extreme Hail") || TextUtils.equals(type, "Hail")) {
            infoLayout.setVisibility(VISIBLE);
            if (stormVector.maxReflectivity != null) {
                maxLayout.setVisibility(VISIBLE);
                maxValueText.setText(stormVector.maxReflectivity.getDescription());
            }
            if (stormVector.vil != null) {
                vilLayout.setVisibility(VISIBLE);
                vilValueText.setText(stormVector.vil.getDescription());
            }
            if (stormVector.bti != 0) {
                btiLayout.setVisibility(VISIBLE);
                btiValueText.setText(String.format(Locale.US, "%.1f", stormVector.bti));
            }
            if (stormVector.shearRate != null) {
                shearRateLayout.setVisibility(VISIBLE);
                shearRateValueText.setText(stormVector.shearRate.getDescription(Units.MeterPerSecond, Units.MilePerHour));
            }
        } else {
            infoLayout.setVisibility(VISIBLE);
            if (stormVector.maxReflectivity != null) {
                maxLayout.setVisibility(VISIBLE);
                maxValueText.setText(stormVector.maxReflectivity.getDescription());
            }
            if (stormVector.height != null) {
                atLayout.setVisibility(VISIBLE);
                atValueText.setText(stormVector.height.getDescription(Units.Meter, Units.Foot));
            }
            if (stormVector.top != null) {
                topLayout.setVisibility(VISIBLE);
                topValueText.setText(stormVector.top.getDescription(Units.Meter, Units.Foot));
            }
            if (stormVector.vil != null) {
                vilLayout.setVisibility(VISIBLE);
                vilValueText.setText(stormVector.vil.getDescription());
            }
            if (stormVector.hail != null && stormVector.hail.getSourceValue() != 0.0) {
                hailLayout.setVisibility(VISIBLE);
                hailValueText.setText(stormVector.hail.getDescription());
            }
            if (stormVector.severeHail != null && stormVector.severeHail.getSourceValue() != 0.0) {
                severeHailLayout.setVisibility(VISIBLE);
                severeHailValueText.setText(stormVector.severeHail.getDescription());
            }
            if (stormVector.hailSize != null && stormVector.hailSize.getSourceValue() != 0.0) {
                sizeLayout.setVisibility(VISIBLE);
                sizeValueText.setText(stormVector.hailSize.getDescription(Units.Centimeter, Units.Inch));
            }
        }

        // Speed is read in km/h or mph, matching the km or mile unit label, so one hour of travel
        // equals the speed. That is why the length row prints the speed with a distance unit; for
        // example, 40 km/h gives "40 km" over the fixed "60 min" duration.
        final String speedStr = stormVector.speed.getDescription(Units.KilometerPerHour, Units.MilePerHour);
        final double speed = stormVector.speed.getValue(Units.KilometerPerHour, Units.MilePerHour);
        final String unit = UnitConverter.getUnits(Units.Kilometer, Units.Mile);
        // The cast drops the fraction of the heading, so 271.8 is shown as "271°".
        final int heading = (int)stormVector.heading.getSourceValue();
        // Width is 15% of speed, capped at 2 miles expressed in the same unit (3.218688 km). For
        // example, 40 km/h gives min(3.22, 6.0), shown as "3". Speed 10 gives 1.5, shown as "1".
        double width = Math.min(UnitConverter.convertValue(2, Units.Mile.getDescription(), unit), 0.15 * speed);

        speedText.setText(speedStr);
        lengthText.setText(String.format(Locale.US, "%.0f %s", speed, unit));
        durationText.setText(String.format(Locale.US, "%d min", 60));
        directionText.setText(String.format(Locale.US, "%d°", heading));
        widthText.setText(String.format(Locale.US, "%d %s", (int)width, unit));
        // The fan-out angle is fixed at 30 degrees, and the duration above is fixed at 60 minutes;
        // neither depends on the vector.
        fanoutText.setText(String.format(Locale.US, "%d deg", 30));

        // Cities are requested last, after every view is filled. The answer is delivered to a
        // CitiesLoadedCallback that holds this layout.
        new StormVectorInfoLoader().requestCities(stormVector, new CitiesLoadedCallback(this));
    }


    /**
     * A null title is ignored, so the text set earlier stays on screen.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleText.setText(title);
        }
    }
}
