/*
 * Stand-in for Google Maps' GroundOverlayOptions: what a ground overlay is made from.
 */
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
}
