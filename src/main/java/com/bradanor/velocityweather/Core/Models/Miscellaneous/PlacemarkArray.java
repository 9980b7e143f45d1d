/*
 * A list of Placemark that adds nothing to ArrayList.
 */
package com.bradanor.velocityweather.Core.Models.Miscellaneous;

import java.util.ArrayList;

public class PlacemarkArray extends ArrayList<Placemark> {
}
