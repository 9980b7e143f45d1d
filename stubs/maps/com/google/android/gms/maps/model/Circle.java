/*
 * Stand-in for Google Maps' Circle: a shape on a map, made from its options.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
