// Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
