/*
 * Drives WeatherMap and its Layer subclasses on a GoogleMap with a 256 by 256 pixel view. Taps,
 * long presses, drags and camera moves are fired through the map, and each layer's event list
 * shows which callbacks reached which layer and in what order. Layers add shapes through
 * themselves onto the shared map, whose shapes list gives the counts. The tests cover a layer's
 * lifecycle, events that reach every layer versus the owning layer only, touch consumption, info
 * windows, marker selection across layers and the tile-aligned visible region.
 */
package com.bradanor.velocityweather.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherMapTest {

    /**
     * Records each callback it receives as a text event, so one list checks both which callbacks
     * ran and in what order; its marker taps are consumed by returning true.
     */
    static class StationsLayer extends Layer {
        final List<String> events = new ArrayList<>();
        Marker station;

        @Override
        public void onCreate(LayerOptions opts) {
            station = addMarker(new MarkerOptions().position(new LatLng(35.0, -86.0)));
            addCircle(new CircleOptions().center(new LatLng(35.0, -86.0)).radius(1000));
            // getOpacity already returns the options' 0.8 during onCreate, as the first event
            // shows.
            events.add("create " + getOpacity());
        }

        @Override
        public void onDestroy() {
            events.add("destroy");
        }

        @Override
        public boolean onSelectMarker(@NonNull Marker marker) {
            events.add("select");
            return true;
        }

        @Override
        public void onDeselectMarker(@NonNull Marker marker) {
            events.add("deselect");
        }

        @Override
        public void onMapClick(LatLng latLng) {
            events.add("map " + latLng.latitude);
        }

        @Override
        public void onCameraChange(CameraPosition position, Projection projection) {
            events.add("camera " + position.zoom);
        }

        @Override
        public void onUpdateOpacity() {
            events.add("opacity " + getMapLayersOpacity());
        }
    }

    @Test
    public void layerLivesOnTheWeatherMap() {
        GoogleMap googleMap = new GoogleMap(256, 256);
        WeatherMap weatherMap = new WeatherMap(RuntimeEnvironment.getApplication(), googleMap);
        StationsLayer layer = new StationsLayer();

        // Adding the layer runs onCreate at once, so its two shapes are on the map before the next
        // assert.
        weatherMap.addLayer(layer, new LayerOptions<>().opacity(0.8f));
        assertEquals(2, googleMap.shapes.size());

        // onSelectMarker returns true, so the tap counts as consumed and the map opens no info
        // window.
        assertTrue(googleMap.clickMarker(layer.station));
        assertSame(layer.station, layer.getSelectedMarker());
        layer.deselectWeatherMapMarkers();
        assertFalse(layer.hasSelectedMarker());

        // The marker was deselected just before, so this click records only the map event and no
        // second deselect.
        googleMap.clickMap(new LatLng(1, 2));
        boolean[] finished = {false};
        // GoogleMap finishes the animation synchronously: it moves the camera, notifying its
        // camera-idle listener, then calls onFinish, so the flag is already true on the next line.
        layer.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35, -86), 7), 300, new GoogleMap.CancelableCallback() {
            @Override public void onFinish() { finished[0] = true; }
            @Override public void onCancel() { }
        });
        assertTrue(finished[0]);
        weatherMap.setLayersOpacity(0.5f);

        // Removing the marker through the layer also takes it off the map, leaving only the
        // circle.
        layer.removeMarker(layer.station);
        assertEquals(1, googleMap.shapes.size());
        weatherMap.removeLayer(layer);
        assertEquals(List.of("create 0.8", "select", "deselect", "map 1.0", "camera 7.0", "opacity 0.5", "destroy"), layer.events);
        // After removeLayer the layer is detached: unloading again throws, and its context is
        // null.
        assertThrows(RuntimeException.class, layer::unload);
        assertNull(layer.getContext());
    }

    /**
     * Reports shape, long-press, info-window, drag and touch callbacks. consumesTouch sets what
     * onTouch returns, so two instances can show whether one layer's consumed touch stops the
     * next.
     */
    static class ShapesLayer extends Layer {
        final List<String> events = new ArrayList<>();
        final boolean consumesTouch;
        Marker buoy;

        ShapesLayer(boolean consumesTouch) {
            this.consumesTouch = consumesTouch;
        }

        @Override
        public void onCreate(LayerOptions opts) {
            buoy = addMarker(new MarkerOptions().position(new LatLng(30.0, -88.0)));
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onSelectPolygon(Polygon tappedPolygon) {
            events.add("polygon");
        }

        @Override
        public void onSelectPolyline(Polyline polyline) {
            events.add("polyline");
        }

        @Override
        public void onMapLongClick(LatLng latLng) {
            events.add("long " + latLng.latitude);
        }

        @Override
        public void onInfoWindowClick(Marker marker) {
            events.add("info");
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            events.add("drag");
        }

        @Override
        public View getInfoContents(Context context, Marker marker) {
            TextView contents = new TextView(context);
            contents.setText("buoy");
            return contents;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            events.add("touch");
            return consumesTouch;
        }
    }

    @Test
    public void layersHearShapeTapsLongPressesDragsInfoWindowsAndTouches() {
        GoogleMap googleMap = new GoogleMap(256, 256);
        WeatherMap weatherMap = new WeatherMap(RuntimeEnvironment.getApplication(), googleMap);
        ShapesLayer first = new ShapesLayer(true);
        ShapesLayer second = new ShapesLayer(false);
        weatherMap.addLayer(first, new LayerOptions<>());
        weatherMap.addLayer(second, new LayerOptions<>());

        // Polygon, polyline and long-press events reach every layer even though second owns the
        // shapes, while the info-window click and the drag on second's buoy reach second alone.
        googleMap.clickPolygon(second.addPolygon(new PolygonOptions()));
        googleMap.clickPolyline(second.addPolyline(new PolylineOptions()));
        googleMap.longClickMap(new LatLng(3, 4));
        googleMap.clickInfoWindow(second.buoy);
        googleMap.dragMarker(second.buoy);

        View mapView = new View(RuntimeEnvironment.getApplication());
        mapView.setOnTouchListener(weatherMap);
        long now = SystemClock.uptimeMillis();
        // first was added first and consumes the touch, so dispatch stops there: second records no
        // touch, and the true result comes from first.
        assertTrue(mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        assertEquals(List.of("polygon", "polyline", "long 3.0", "touch"), first.events);
        assertEquals(List.of("polygon", "polyline", "long 3.0", "info", "drag"), second.events);

        // ShapesLayer doesn't override onSelectMarker, so the tap isn't consumed and the map asks
        // for an info window, but none comes while the layer hasn't enabled info windows.
        assertFalse(googleMap.clickMarker(second.buoy));
        assertNull(googleMap.infoWindow);
        second.setUseInfoWindow(true);
        googleMap.clickMarker(second.buoy);
        assertEquals("buoy", ((TextView) googleMap.infoWindow).getText().toString());
        // Tapping first's buoy clears the window again, since info windows are enabled on second
        // only.
        googleMap.clickMarker(first.buoy);
        assertNull(googleMap.infoWindow);
    }

    @Test
    public void aMarkerOfAnotherLayerIsNotSelected() {
        GoogleMap googleMap = new GoogleMap(256, 256);
        WeatherMap weatherMap = new WeatherMap(RuntimeEnvironment.getApplication(), googleMap);
        StationsLayer first = new StationsLayer();
        StationsLayer second = new StationsLayer();
        weatherMap.addLayer(first, new LayerOptions<>());
        weatherMap.addLayer(second, new LayerOptions<>());

        // Selecting a marker in one layer leaves the other layer unselected, and selecting in the
        // other layer clears the first selection.
        googleMap.clickMarker(second.station);
        assertFalse(first.hasSelectedMarker());
        assertSame(second.station, second.getSelectedMarker());
        googleMap.clickMarker(first.station);
        assertFalse(second.hasSelectedMarker());
    }

    /**
     * With the camera at 0,0 and zoom 2, the visible region starts at -45 longitude, while the
     * aligned region is widened outward to -90 and 90. Its latitude edges and the WMS map rect's
     * maxX are checked against fixed values.
     */
    @Test
    public void alignedRegionWidensToTheTileGrid() {
        GoogleMap googleMap = new GoogleMap(256, 256);
        WeatherMap weatherMap = new WeatherMap(RuntimeEnvironment.getApplication(), googleMap);
        StationsLayer layer = new StationsLayer();
        weatherMap.addLayer(layer, new LayerOptions<>());
        layer.moveCamera(new LatLng(0, 0), 2);

        LatLngBounds visible = layer.getVisibleRegionBounds();
        assertEquals(-45, visible.southwest.longitude, 1e-9);
        LatLngBounds aligned = layer.getAlignedVisibleRegion();
        assertEquals(-90, aligned.southwest.longitude, 1e-9);
        assertEquals(90, aligned.northeast.longitude, 1e-9);
        assertEquals(-66.5133, aligned.southwest.latitude, 1e-4);
        assertEquals(66.5133, aligned.northeast.latitude, 1e-4);
        assertEquals(10018754.17, layer.getAlignedWMSMapRect().maxX, 0.01);
    }
}
