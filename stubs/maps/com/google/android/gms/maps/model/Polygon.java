/*
 * Stand-in for Google Maps' Polygon: a shape on a map, made from its options.
 */
package com.google.android.gms.maps.model;

public final class Polygon {
    public final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
