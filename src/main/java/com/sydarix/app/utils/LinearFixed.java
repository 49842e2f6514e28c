/*
 * Straight-line interpolation between two map positions for a fraction of progress, with longitude
 * taking the shorter direction around the globe.
 */
package com.sydarix.app.utils;

import com.google.android.gms.maps.model.LatLng;

public class LinearFixed implements LatLngInterpolatorNew {

    @Override
    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        //按时间的流逝进行差值
        double lat = (b.latitude - a.latitude) * fraction + a.latitude;
        double lngDelta = b.longitude - a.longitude;
        // take the shorter way across the 180th meridian
        if (Math.abs(lngDelta) > 180) {
            // For example, from 170 to -170 the raw delta -340 becomes 20, so fraction 0.5 gives
            // 180; values past ±180 are left for LatLng to wrap.
            lngDelta -= Math.signum(lngDelta) * 360;
        }
        double lng = lngDelta * fraction + a.longitude;
        return new LatLng(lat, lng);
    }
}
