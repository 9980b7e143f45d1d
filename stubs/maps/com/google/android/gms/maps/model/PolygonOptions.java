/*
 * Stand-in for Google Maps' PolygonOptions: what a polygon is made from.
 */
package com.google.android.gms.maps.model;

public final class PolygonOptions {
}
