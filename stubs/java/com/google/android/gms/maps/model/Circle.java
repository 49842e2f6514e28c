// Stand-in for com.google.android.gms.maps.model.Circle (play-services-maps): a shape kept by the
// stand-in GoogleMap (the app only draws circles).
package com.google.android.gms.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;

    /** Made by the stand-in GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }
}
