package com.sydarix.app.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * A position between a and b for a fraction of the way from 0 to 1.
 */
public interface LatLngInterpolatorNew {
    LatLng interpolate(float fraction, LatLng a, LatLng b);
}
