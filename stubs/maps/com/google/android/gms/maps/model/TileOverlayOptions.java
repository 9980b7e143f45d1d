/*
 * Stand-in for Google Maps' TileOverlayOptions: what a tile overlay is made from.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
}
