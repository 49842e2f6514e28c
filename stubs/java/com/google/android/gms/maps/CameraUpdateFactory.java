// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps). scrollBy moves
// the target by the pixel distance at the current zoom (Web Mercator, 256-pixel tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(from -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(from -> {
            // The world is 256 pixels wide at zoom 0 here, while the real map measures that width
            // in density-independent pixels.
            double worldSize = 256 * Math.pow(2, from.zoom);
            double x = (from.target.longitude + 180) / 360 * worldSize + xPixel;
            double sin = Math.sin(Math.toRadians(from.target.latitude));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize + yPixel;
            double lng = x / worldSize * 360 - 180;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
            return new CameraPosition(new LatLng(lat, lng), from.zoom);
        });
    }
}
