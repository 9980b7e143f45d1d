/*
 * Converts between degrees and Web Mercator projected metres through toX, toY and their inverses.
 * roundedRect widens bounds out to the tile edges of a zoom, and the two region methods return
 * that rectangle in degrees or in metres. distanceBetween uses the haversine formula. The class
 * has no state.
 */
package com.bradanor.velocityweather.Utilities;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Map tile grid arithmetic (Web Mercator, 2^zoom tiles a side) and distances.
 */
public final class MapHelper {
    /** Half the Web Mercator world's width, in projected metres. */
    private static final double ORIGIN_SHIFT = Math.PI * 6378137;
    /**
     * The mean Earth radius, used only for distances. The projection uses the equatorial 6378137
     * instead.
     */
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private MapHelper() {
    }

    /**
     * A rectangle in Web Mercator projected metres.
     */
    public static final class WMSMapRect {
        public final double minX;
        public final double minY;
        public final double maxX;
        public final double maxY;

        public WMSMapRect(double minX, double minY, double maxX, double maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
        }
    }

    /**
     * The bounds widened to the edges of the map tiles of that zoom that they touch.
     */
    public static LatLngBounds getRoundedVisibleRegion(LatLngBounds bounds, int zoom) {
        final WMSMapRect rect = roundedRect(bounds, zoom);
        return new LatLngBounds(new LatLng(toLatitude(rect.minY), toLongitude(rect.minX)),
                new LatLng(toLatitude(rect.maxY), toLongitude(rect.maxX)));
    }

    /**
     * The visible region widened to the map tiles of that zoom, in projected metres.
     */
    public static WMSMapRect getRoundedVisibleWMSMapRect(Projection projection, int zoom) {
        return roundedRect(projection.getVisibleRegion().latLngBounds, zoom);
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distanceBetween(LatLng from, LatLng to) {
        final double lat1 = Math.toRadians(from.latitude);
        final double lat2 = Math.toRadians(to.latitude);
        final double dLat = lat2 - lat1;
        final double dLon = Math.toRadians(to.longitude - from.longitude);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min keeps rounding from pushing asin's argument above 1 for near-antipodal points,
        // which would give NaN.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static WMSMapRect roundedRect(LatLngBounds bounds, int zoom) {
        // Tile width in metres is the world width, about 40075017, divided by 2^zoom; zoom 1 gives
        // about 20037508.
        final double tile = 2 * ORIGIN_SHIFT / Math.pow(2, zoom);
        // Shifts x so the world's west edge is 0, floors to whole tiles and shifts back. For
        // example, at zoom 1, longitude 10 gives x ≈ 1113195, then 21150703 / 20037508 ≈ 1.06,
        // floored to 1, which is back to 0 metres.
        final double minX = Math.floor((toX(bounds.southwest.longitude) + ORIGIN_SHIFT) / tile) * tile - ORIGIN_SHIFT;
        final double minY = Math.floor((toY(bounds.southwest.latitude) + ORIGIN_SHIFT) / tile) * tile - ORIGIN_SHIFT;
        // Max edges use ceil so the rectangle only grows; an edge already on a tile line stays
        // where it is.
        final double maxX = Math.ceil((toX(bounds.northeast.longitude) + ORIGIN_SHIFT) / tile) * tile - ORIGIN_SHIFT;
        final double maxY = Math.ceil((toY(bounds.northeast.latitude) + ORIGIN_SHIFT) / tile) * tile - ORIGIN_SHIFT;
        return new WMSMapRect(minX, minY, maxX, maxY);
    }

    private static double toX(double longitude) {
        return longitude * ORIGIN_SHIFT / 180;
    }

    private static double toY(double latitude) {
        // Latitude 0 gives 0. Latitudes near ±90 give very large y, and ±90 itself gives infinity.
        return Math.log(Math.tan((90 + latitude) * Math.PI / 360)) * ORIGIN_SHIFT / Math.PI;
    }

    private static double toLongitude(double x) {
        return x / ORIGIN_SHIFT * 180;
    }

    private static double toLatitude(double y) {
        // The inverse of toY: y = 0 gives 2·atan(1) = 90 degrees, minus 90, which is latitude 0.
        return Math.toDegrees(2 * Math.atan(Math.exp(y / ORIGIN_SHIFT * Math.PI))) - 90;
    }
}
