package com.bradanor.velocityweather.Core.Methods;

public class APIMiscellaneous {

    public APIMiscellaneous() {
    }
}
