/*
 * Robolectric tests that fill each info panel from a model object and then read back the text and
 * visibility of its views. The panels read the static SDKConfiguration fields, so tests set the
 * measurement system or web service URL first, and an @After hook restores both so one test's
 * Imperial setting or server URL cannot leak into the next. The storm vector test also needs an
 * HTTP service for its list of nearby places. It uses either an external one named by a system
 * property or a WebServiceStub started here on a free port.
 */
package com.bradanor.velocityweather.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bradanor.velocityweather.Core.DataValue;
import com.bradanor.velocityweather.Core.Models.Observation.Buoy;
import com.bradanor.velocityweather.Core.Models.Observation.Ship;
import com.bradanor.velocityweather.Core.Models.StormVectors.StormVector;
import com.bradanor.velocityweather.Core.Models.Tropical.TropicalConeForecast;
import com.bradanor.velocityweather.Core.Models.Tropical.TropicalCyclonePoint;
import com.bradanor.velocityweather.Core.SDKConfiguration;
import com.bradanor.velocityweather.UI.Observation.ObservationInfoLayout;
import com.bradanor.velocityweather.UI.StormVectors.CityItem;
import com.bradanor.velocityweather.UI.StormVectors.StormVectorInfoLayout;
import com.bradanor.velocityweather.UI.TropicalCyclone.TropicalCycloneInfoLayout;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.Date;
import java.util.Locale;

import webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class InfoPanelsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, including failing ones, because SDKConfiguration's fields are static
     * and shared by all tests in the same JVM.
     */
    @After
    public void resetConfiguration() {
        SDKConfiguration.measurementSystem = SDKConfiguration.Measurement.Metric;
        SDKConfiguration.webServiceUrl = null;
    }

    @Test
    public void observationPanelShowsPresentReadingsInTheMeasurementSystem() {
        // Imperial is set before setParameters, so the temperature converts: 20 °C × 9/5 + 32 = 68
        // °F. Pressure is still asserted in hPa.
        SDKConfiguration.measurementSystem = SDKConfiguration.Measurement.Imperial;
        ObservationInfoLayout panel = new ObservationInfoLayout(context);
        Ship ship = new Ship();
        ship.coordinate = new LatLng(29.97654, -90.1234);
        ship.temperature = DataValue.build(20, "C");
        ship.pressure = DataValue.build(1013, "hPa");
        ship.issueTime = new Date();
        panel.setParameters(ship);
        assertEquals("Ship", panel.titleView.getText().toString());
        // Coordinates are shown to two decimals: 29.97654 becomes 29.98 and -90.1234 becomes
        // -90.12.
        assertEquals("[29.98, -90.12]", panel.coordinateText.getText().toString());
        assertEquals("68°F", panel.temperatureText.getText().toString());
        assertEquals("1013 hPa", panel.pressureText.getText().toString());
        assertEquals(View.VISIBLE, panel.issueTimeLayout.getVisibility());
        // The ship has no wind speed, so the wind row is hidden rather than shown empty.
        assertEquals(View.GONE, panel.windLayout.getVisibility());

        // The same panel is reused with a buoy that has only a wind speed. This checks that rows
        // the ship filled are hidden again, not left with stale values. 10 m/s is about 22.4 mph,
        // shown as "22 mph".
        Buoy buoy = new Buoy();
        buoy.windSpeed = DataValue.build(10, "m/s");
        panel.setParameters(buoy);
        assertEquals("22 mph", panel.windText.getText().toString());
        assertEquals(View.GONE, panel.temperatureLayout.getVisibility());
        assertEquals(View.GONE, panel.issueTimeLayout.getVisibility());
    }

    @Test
    public void tropicalPanelShowsThePointAndTheForecastMovementForTypeOne() {
        TropicalCycloneInfoLayout panel = new TropicalCycloneInfoLayout(context);
        TropicalConeForecast forecast = new TropicalConeForecast();
        forecast.pressure = DataValue.build(965, "hPa");
        forecast.speed = DataValue.build(5, "m/s");
        forecast.direction = DataValue.build(340, "degree");
        TropicalCyclonePoint point = new TropicalCyclonePoint();
        point.type = 1;
        point.classificationText = "Hurricane 2";
        point.coordinate = new LatLng(-12.4, 45.6);
        point.windMaxSustained = DataValue.build(45, "m/s");
        panel.setParameters(forecast, point);
        // A negative latitude gets S and a positive longitude gets E, each rounded to a whole
        // degree: -12.4 becomes 12S and 45.6 becomes 46E.
        assertEquals("12S 46E", panel.locationText.getText().toString());
        assertEquals("45 m/s", panel.windSpeedText.getText().toString());
        assertEquals("965 hPa", panel.pressureText.getText().toString());
        // 340° falls in the NNW sector of a 16-point compass. The movement text joins that
        // direction and the speed with a hyphen, and the speed stays in m/s under the default
        // metric setting.
        assertEquals("NNW-5 m/s", panel.movementText.getText().toString());

        // Type 0 hides the pressure and movement rows. Setting type 1 again checks that
        // setParameters shows them again instead of leaving them hidden.
        point.type = 0;
        panel.setParameters(forecast, point);
        assertEquals(View.GONE, panel.pressureLayout.getVisibility());
        assertEquals(View.GONE, panel.movementLayout.getVisibility());

        point.type = 1;
        panel.setParameters(forecast, point);
        assertEquals(View.VISIBLE, panel.pressureLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.movementLayout.getVisibility());
    }

    @Test
    public void stormVectorPanelListsThePlacesAroundItByRank() throws Exception {
        // -Dwebservice.url points the panel at a running stand-in (see README); else one starts here.
        String url = System.getProperty("webservice.url");
        // Port 0 lets the OS choose a free port. server stays null when an external URL is given,
        // so the finally block stops only a server this test started.
        HttpServer server = url == null ? WebServiceStub.start(0, Path.of("stubs/server/data")) : null;
        try {
            // The base URL keeps a trailing slash; the panel's request path is appended to it.
            SDKConfiguration.webServiceUrl = url != null ? url : "http://localhost:" + server.getAddress().getPort() + "/";
            StormVectorInfoLayout panel = new StormVectorInfoLayout(context);
            StormVector vector = new StormVector();
            vector.type = "Storm";
            vector.coordinate = new LatLng(34.7304, -86.5861);
            vector.speed = DataValue.build(20, "m/s");
            vector.heading = DataValue.build(45.7, "degree");
            vector.hail = DataValue.build(0, "%");
            vector.severeHail = DataValue.build(50, "%");
            panel.setStormVector(vector);
            // The place list arrives asynchronously. The loop waits at most 250 × 20 ms, about 5
            // s, and idles the main looper each pass so posted results are delivered. It stops as
            // soon as placemarkItems fills.
            for (int i = 0; i < 250 && panel.placemarkItems.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // 20 m/s × 3.6 = 72 km/h. The length of 72 km equals one hour at that speed. A heading
            // of 45.7 shows as 45°, so it is cut rather than rounded. A hail value of 0 % hides
            // the hail row, while the 50 % severe hail is shown.
            assertEquals("72 km/h", panel.speedText.getText().toString());
            assertEquals("72 km", panel.lengthText.getText().toString());
            assertEquals("3 km", panel.widthText.getText().toString());
            assertEquals("45°", panel.directionText.getText().toString());
            assertEquals(View.GONE, panel.hailLayout.getVisibility());
            assertEquals("50 %", panel.severeHailValueText.getText().toString());
            // The service returns 15 places, but the city list holds 10 rows, led by Huntsville,
            // and starts in non-compact form.
            assertEquals(15, panel.placemarkItems.size());
            assertEquals(10, panel.cityList.size());
            assertEquals("Huntsville", panel.cityList.get(0).name);
            assertTrue(!panel.compactList);

            // Seek bar step 6 sets the ">20000(city)" population filter. The list shrinks to 6
            // rows, the last with an empty name, and turns compact. The ETA is the distance
            // divided by the 20 m/s speed and by 60, printed with no decimals.
            panel.populationSeekBar.setProgress(6);
            assertEquals(">20000(city)", panel.populationText.getText().toString());
            assertEquals(6, panel.cityAdapter.getCount());
            assertEquals("", panel.cityList.get(5).name);
            assertTrue(panel.compactList);
            CityItem athens = panel.cityList.get(2);
            assertEquals("Athens", athens.name);
            assertEquals(String.format(Locale.US, "%.0f min", athens.distance / 20 / 60), athens.eta);
            // Rows 1 to 4 must all pass the rank filter and be ordered by non-decreasing distance,
            // starting from row 0.
            for (int i = 1; i < 5; i++) {
                assertTrue(panel.cityList.get(i).rank >= 6 && panel.cityList.get(i).distance >= panel.cityList.get(i - 1).distance);
            }

            // Refreshing the same vector under Imperial gives 20 m/s ≈ 44.7 mph, shown as "45
            // mph", and the 3 km width as "2 mi".
            SDKConfiguration.measurementSystem = SDKConfiguration.Measurement.Imperial;
            panel.setStormVector(vector);
            assertEquals("45 mph", panel.speedText.getText().toString());
            assertEquals("2 mi", panel.widthText.getText().toString());
        } finally {
            if (server != null) server.stop(0);
        }
    }
}
