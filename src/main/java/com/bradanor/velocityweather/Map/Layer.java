/*
 * Abstract base for a map layer that draws onto a GoogleMap on behalf of a WeatherMap and gets its
 * callbacks. The owner calls load, which stores the context, WeatherMap and GoogleMap, copies
 * zIndex and opacity from the LayerOptions and then runs the subclass's onCreate. Later it calls
 * unload, which runs onDestroy and drops those references. In between, subclasses draw through the
 * add* helpers and react to the empty on* hooks. Marker selection is a single shared field that
 * the select, deselect and remove methods keep in step.
 */
package com.bradanor.velocityweather.Map;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bradanor.velocityweather.Map.PointQuery.PointQueryContract;
import com.bradanor.velocityweather.Utilities.Log;
import com.bradanor.velocityweather.Utilities.MapHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer
{
    public static final int MIN_ZINDEX = 0;
    public static final int MAX_ZINDEX = 1000;

    /**
     * Only unload reads this field, and it uses it to reject a second unload.
     */
    int loadState = 0; // 0 = not loaded, 1 = loaded, 2 = unloaded

    // Google
    private GoogleMap googleMap;

    // VV
    private WeatherMap weatherMap;

    // Common attributes
    private Context context;
    /**
     * Replaced by the LayerOptions value in load and clamped to 0..1 by setOpacity.
     */
    private float   opacity    = 1.0f;
    private float   zIndex     = 0.5f;
    private boolean useInfoWindow = false;

    /**
     * Holds at most one marker at a time; selecting another simply replaces it.
     */
    private Marker selectedMarker = null;

    // Markers added through this layer
    private List markers = new ArrayList<>();

    public abstract void onCreate( LayerOptions opts );

    public abstract void onDestroy();

    public boolean onTouch( View view, MotionEvent event )
    {
        return false;
    }

    /**
     * The fields are assigned before onCreate so that the subclass can already use getContext, the
     * add* helpers and the options-derived zIndex and opacity while creating itself.
     */
    public void load( Context context, WeatherMap weatherMap, LayerOptions options )
    {
        Log.v( "load" );

        this.context = context;
        this.weatherMap = weatherMap;
        this.googleMap = weatherMap.googleMap;

        this.zIndex = options.getZIndex();
        this.opacity = options.getOpacity();

        onCreate( options );

        loadState = 1;
    }

    /**
     * googleMap is set only by load and is nulled by unload, so the add* helpers need a loaded
     * layer that has not yet been unloaded.
     */
    public Circle addCircle( CircleOptions options )
    {
        return googleMap.addCircle( options );
    }

    public GroundOverlay addGroundOverlay( GroundOverlayOptions options )
    {
        Log.v( "addGroundOverlay" );
        return googleMap.addGroundOverlay( options );
    }

    /**
     * Unlike the other add* helpers, this records the marker, so that containsMarker and
     * removeMarker can recognise it as belonging to this layer.
     */
    public Marker addMarker( MarkerOptions options )
    {
        Marker marker = googleMap.addMarker( options );
        markers.add( marker );

        return marker;
    }

    public Polygon addPolygon( PolygonOptions options )
    {
        return googleMap.addPolygon( options );
    }

    public Polyline addPolyline( PolylineOptions options )
    {
        return googleMap.addPolyline( options );
    }

    public TileOverlay addTileOverlay( TileOverlayOptions options )
    {
        Log.v( "addTileOverlay" );
        return googleMap.addTileOverlay( options );
    }

    /**
     * The camera helpers go through the WeatherMap and quietly do nothing before load or after
     * unload.
     */
    public void animateCamera( LatLng location, float zoom )
    {
        if ( weatherMap != null )
            weatherMap.animateCamera( location, zoom );
    }

    public void animateCamera( CameraUpdate update )
    {
        if ( weatherMap != null )
            weatherMap.animateCamera( update );
    }

    public void animateCamera( CameraUpdate update, int durationMs, GoogleMap.CancelableCallback
        callback )
    {
        if ( weatherMap != null )
            weatherMap.animateCamera( update, durationMs, callback );
    }

    public boolean containsMarker( Marker marker )
    {
        return markers.contains( marker );
    }

    // Events to be overridden by higher levels

    /**
     * Callback when user tap a {@link Marker}
     *
     * @param marker
     */
    public boolean onSelectMarker( @NonNull Marker marker )
    {
        return false;
    }

    public void onDeselectMarker( @NonNull Marker marker )
    {

    }

    public void onSelectPolygon( Polygon tappedPolygon )
    {

    }

    public void onSelectPolyline( Polyline polyline )
    {

    }

    public void onMapClick( LatLng latLng )
    {

    }

    public void onMapLongClick( LatLng latLng )
    {

    }

    public void onInfoWindowClick( Marker marker )
    {
    }

    public void onMarkerDragEnd( Marker marker )
    {

    }

    public void onRefresh()
    {

    }

    public void onCameraChange( CameraPosition position, Projection projection )
    {

    }

    public View getInfoWindow( Context context, Marker marker )
    {
        return null;
    }

    public View getInfoContents( Context context, Marker marker )
    {
        return null;
    }

    /**
     * By default no point query data is available for a layer.
     *
     * @param latlng
     * @param pointQueryCallback
     */
    public void getPointQuery( @NonNull LatLng latlng, @NonNull PointQueryContract.Callback
        pointQueryCallback )
    {
        // By default the callback runs at once, on the caller's thread.
        pointQueryCallback.onDataNotAvailable();
    }

    /**
     * Gives the subclass an onDeselectMarker callback for the old marker before the selection is
     * cleared.
     */
    public void clearSelectedMarker()
    {
        if ( hasSelectedMarker() )
        {
            onDeselectMarker( selectedMarker );

            selectedMarker = null;
        }
    }

    /**
     * Clears the selection without calling onDeselectMarker, unlike clearSelectedMarker.
     */
    public void deselectMarker()
    {
        Log.v( "deselectMarker" );

        if ( hasSelectedMarker() )
        {
            selectedMarker = null;
        }
    }

    public void deselectWeatherMapMarkers()
    {
        if ( weatherMap != null )
            weatherMap.deselectMarkers();
    }

    public LatLngBounds getAlignedVisibleRegion()
    {
        // The zoom is truncated to an int before rounding, so a zoom of 7.8 aligns the region as
        // zoom 7.
        return MapHelper.getRoundedVisibleRegion( getVisibleRegionBounds(), ( int ) getCameraPosition().zoom );
    }

    public MapHelper.WMSMapRect getAlignedWMSMapRect()
    {
        return MapHelper.getRoundedVisibleWMSMapRect( getProjection(), ( int ) getCameraPosition().zoom );
    }

    public CameraPosition getCameraPosition()
    {
        return googleMap.getCameraPosition();
    }

    public Context getContext()
    {
        return context;
    }

    // get the map overlays opacity.
    public float getMapLayersOpacity()
    {
        // Falls back to fully opaque when no WeatherMap is attached, that is before load or after
        // unload.
        if ( weatherMap != null )
        {
            return weatherMap.layersOpacity;
        }
        return 1.0f;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public Projection getProjection()
    {
        return googleMap.getProjection();
    }

    public float getScale()
    {
        // Uses the system display density instead of the layer's context, for example 2.0 on a 320
        // dpi screen.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public Marker getSelectedMarker()
    {
        return selectedMarker;
    }

    public VisibleRegion getVisibleRegion()
    {
        return getProjection().getVisibleRegion();
    }

    public LatLngBounds getVisibleRegionBounds()
    {
        return getVisibleRegion().latLngBounds;
    }

    public float getZIndex()
    {
        return zIndex;
    }

    public boolean hasSelectedMarker()
    {
        return selectedMarker != null;
    }

    public boolean isSelectedMarker( Marker marker )
    {
        Marker selectedMarker = getSelectedMarker();
        // Uses equals rather than identity, so returns false whenever nothing is selected.
        return selectedMarker != null && selectedMarker.equals( marker );
    }

    public boolean isUseInfoWindow()
    {
        return useInfoWindow;
    }

    public void moveCamera( LatLng location, float zoom )
    {
        if ( weatherMap != null )
            weatherMap.moveCamera( location, zoom );
    }

    public void moveCamera( CameraUpdate update )
    {
        if ( weatherMap != null )
            weatherMap.moveCamera( update );
    }

    public void refresh()
    {
        Log.v( "refresh" );
        onRefresh();
    }

    public void removeMarker( @NonNull Marker marker )
    {
        // The selection is cleared first, so onDeselectMarker still sees the marker before it is
        // taken off the map.
        if ( this.isSelectedMarker( marker ) )
            clearSelectedMarker();

        marker.remove();
        markers.remove( marker );
    }

    /**
     * Sets the selection without calling onSelectMarker; selectMarkerAndNotify is the variant that
     * notifies the subclass.
     */
    public void selectMarker( @NonNull Marker marker )
    {
        Log.v( "selectMarker" );

        selectedMarker = marker;
    }

    public void setOpacity( @FloatRange( from = 0.0, to = 1.0 ) float opacity )
    {
        // Clamps out-of-range input, so 1.4 becomes 1.0 and -0.2 becomes 0.0, before the
        // onUpdateOpacity hook runs.
        this.opacity = Math.max( 0.0f, Math.min( 1.0f, opacity ) );
        onUpdateOpacity();
    }

    public void updateOpacity()
    {
        // Re-runs the subclass hook without changing the stored opacity, for example after the
        // shared map layers opacity changes.
        onUpdateOpacity();
    }

    public void onUpdateOpacity()
    {

    }

    // set the infowindow visibility
    public void setUseInfoWindow( boolean useInfoWindow )
    {
        this.useInfoWindow = useInfoWindow;
    }


    // Selects the marker, then notifies the layer through onSelectMarker()
    public boolean selectMarkerAndNotify( Marker marker )
    {
        selectedMarker = marker;

        // The result is whatever the subclass's onSelectMarker returns, which is false by default.
        return onSelectMarker( marker );
    }


    // remove the layer from the map
    public void unload()
    {
        Log.v( "unload" );

        // A layer can be unloaded only once; the second call throws.
        if ( loadState == 2 )
            throw new RuntimeException( "You can't remove layer again." );

        loadState = 2;

        // Runs before onDestroy and before the references are nulled, so an onDeselectMarker
        // override can still reach the map.
        clearSelectedMarker();

        onDestroy();

        googleMap = null;
        context = null;
        weatherMap = null;
    }

}
