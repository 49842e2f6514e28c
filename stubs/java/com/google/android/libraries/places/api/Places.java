// Stand-in for com.google.android.libraries.places.api.Places (Places SDK): no Places service; it
// only records that it was initialised.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    /**
     * Only null-checks the key and ignores the context; the real SDK keeps both.
     */
    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null) throw new NullPointerException("API Key must not be null.");
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
