/*
 * Stand-in for Google Maps' Polyline: a shape on a map, made from its options.
 */
package com.google.android.gms.maps.model;

public final class Polyline {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
