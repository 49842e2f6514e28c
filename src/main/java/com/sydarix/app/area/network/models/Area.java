package com.sydarix.app.area.network.models;

import java.util.List;

/**
 * The served locality around a point (null when the point is not served), whether service is
 * available there and the properties offered. A plain class so that is_available reads both as a
 * property and as a call.
 */
public class Area {
    private Locality locality;
    private boolean is_available;
    private List<Property> properties;

    public Locality getLocality() {
        return locality;
    }

    public boolean is_available() {
        return is_available;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
