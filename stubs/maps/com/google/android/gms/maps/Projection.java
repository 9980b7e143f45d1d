/*
 * Stand-in for Google Maps' Projection: the visible region of a Web Mercator map of 256-pixel
 * tiles, from the camera's target and zoom and the view's size in pixels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int widthPx, int heightPx) {
        final double worldPx = 256 * Math.pow(2, camera.zoom);
        final double x = (camera.target.longitude + 180) / 360 * worldPx;
        final double sin = Math.sin(Math.toRadians(camera.target.latitude));
        final double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldPx;
        final LatLng southwest = toLatLng(x - widthPx / 2.0, y + heightPx / 2.0, worldPx);
        final LatLng northeast = toLatLng(x + widthPx / 2.0, y - heightPx / 2.0, worldPx);
        visibleRegion = new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static LatLng toLatLng(double x, double y, double worldPx) {
        final double longitude = x / worldPx * 360 - 180;
        final double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldPx))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
