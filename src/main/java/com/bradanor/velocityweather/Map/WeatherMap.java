package com.bradanor.velocityweather.Map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * A weather map over a GoogleMap: it loads and unloads its layers, sets their opacity, and passes
 * the map's marker, shape, map, camera and touch events to them, and their info windows to the
 * map. An app sets it as the OnTouchListener of its map view.
 */
public class WeatherMap implements GoogleMap.InfoWindowAdapter, View.OnTouchListener
{
    public final GoogleMap googleMap;
    public float layersOpacity = 1.0f;

    private final Context context;
    private final List<Layer> layers = new ArrayList<>();

    public WeatherMap( Context context, GoogleMap googleMap )
    {
        this.context = context;
        this.googleMap = googleMap;

        googleMap.setOnMarkerClickListener( this::onMarkerClick );
        googleMap.setOnMapClickListener( this::onMapClick );
        googleMap.setOnCameraIdleListener( this::onCameraIdle );
        googleMap.setOnPolygonClickListener( this::onPolygonClick );
        googleMap.setOnPolylineClickListener( this::onPolylineClick );
        googleMap.setOnMapLongClickListener( this::onMapLongClick );
        googleMap.setOnInfoWindowClickListener( this::onInfoWindowClick );
        googleMap.setOnMarkerDragListener( new GoogleMap.OnMarkerDragListener()
        {
            @Override
            public void onMarkerDragStart( Marker marker )
            {
            }

            @Override
            public void onMarkerDrag( Marker marker )
            {
            }

            @Override
            public void onMarkerDragEnd( Marker marker )
            {
                Layer layer = layerOf( marker );
                if ( layer != null )
                    layer.onMarkerDragEnd( marker );
            }
        } );
        googleMap.setInfoWindowAdapter( this );
    }

    public void addLayer( Layer layer, LayerOptions options )
    {
        layers.add( layer );
        layer.load( context, this, options );
    }

    public void removeLayer( Layer layer )
    {
        layers.remove( layer );
        layer.unload();
    }

    public void setLayersOpacity( float opacity )
    {
        layersOpacity = opacity;
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.updateOpacity();
    }

    public void deselectMarkers()
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.clearSelectedMarker();
    }

    public void animateCamera( LatLng location, float zoom )
    {
        googleMap.animateCamera( CameraUpdateFactory.newLatLngZoom( location, zoom ) );
    }

    public void animateCamera( CameraUpdate update )
    {
        googleMap.animateCamera( update );
    }

    public void animateCamera( CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback )
    {
        googleMap.animateCamera( update, durationMs, callback );
    }

    public void moveCamera( LatLng location, float zoom )
    {
        googleMap.moveCamera( CameraUpdateFactory.newLatLngZoom( location, zoom ) );
    }

    public void moveCamera( CameraUpdate update )
    {
        googleMap.moveCamera( update );
    }

    // The layer that added the marker, or null.
    private Layer layerOf( Marker marker )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
        {
            if ( layer.containsMarker( marker ) )
                return layer;
        }
        return null;
    }

    // A tap on a marker selects it in the layer that added it, after the other selections clear.
    private boolean onMarkerClick( Marker marker )
    {
        Layer layer = layerOf( marker );
        if ( layer == null )
            return false;

        deselectMarkers();
        return layer.selectMarkerAndNotify( marker );
    }

    private void onInfoWindowClick( Marker marker )
    {
        Layer layer = layerOf( marker );
        if ( layer != null )
            layer.onInfoWindowClick( marker );
    }

    // A marker's info window comes from the layer that added it, if that layer uses info windows.
    @Override
    public View getInfoWindow( Marker marker )
    {
        Layer layer = layerOf( marker );
        return layer != null && layer.isUseInfoWindow() ? layer.getInfoWindow( context, marker ) : null;
    }

    @Override
    public View getInfoContents( Marker marker )
    {
        Layer layer = layerOf( marker );
        return layer != null && layer.isUseInfoWindow() ? layer.getInfoContents( context, marker ) : null;
    }

    // Layers don't track their shapes, so a tap on one, or a long press, reaches every layer.
    private void onPolygonClick( Polygon polygon )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.onSelectPolygon( polygon );
    }

    private void onPolylineClick( Polyline polyline )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.onSelectPolyline( polyline );
    }

    private void onMapLongClick( LatLng latLng )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.onMapLongClick( latLng );
    }

    // A touch on the map's view reaches the layers until one consumes it.
    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
        {
            if ( layer.onTouch( view, event ) )
                return true;
        }
        return false;
    }

    private void onMapClick( LatLng latLng )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.onMapClick( latLng );
    }

    private void onCameraIdle()
    {
        for ( Layer layer : new ArrayList<>( layers ) )
            layer.onCameraChange( googleMap.getCameraPosition(), googleMap.getProjection() );
    }
}
