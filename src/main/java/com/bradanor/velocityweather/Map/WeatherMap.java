package com.bradanor.velocityweather.Map;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * A weather map over a GoogleMap: it loads and unloads its layers, sets their opacity, and passes
 * the map's marker, map and camera events to them.
 */
public class WeatherMap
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

    // A tap on a marker selects it in the layer that added it, after the other selections clear.
    private boolean onMarkerClick( Marker marker )
    {
        for ( Layer layer : new ArrayList<>( layers ) )
        {
            if ( layer.containsMarker( marker ) )
            {
                deselectMarkers();
                return layer.selectMarkerAndNotify( marker );
            }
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
