// Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK): the place the
// stand-in AutocompleteActivity returns.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final String name;
    private final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Only three values; the real enum has many more, such as ADDRESS.
     */
    public enum Field {
        ID, NAME, LAT_LNG
    }
}
