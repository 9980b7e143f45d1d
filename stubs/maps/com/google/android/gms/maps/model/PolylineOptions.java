/*
 * Stand-in for Google Maps' PolylineOptions: what a polyline is made from.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
}
