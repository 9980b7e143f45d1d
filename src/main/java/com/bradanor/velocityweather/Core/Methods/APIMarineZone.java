/*
 * A class with no fields or methods beyond a no-argument constructor.
 */
package com.bradanor.velocityweather.Core.Methods;

public class APIMarineZone {

    public APIMarineZone() {
    }
}
