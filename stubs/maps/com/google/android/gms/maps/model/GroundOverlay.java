/*
 * Stand-in for Google Maps' GroundOverlay: a shape on a map, made from its options.
 */
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    public final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options) {
        this.options = options;
    }
}
