/*
 * Stand-in for Google Maps' TileOverlay: a shape on a map, made from its options.
 */
package com.google.android.gms.maps.model;

public final class TileOverlay {
    public final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }
}
