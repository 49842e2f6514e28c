// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a marker kept by the
// stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable onRemove;
    private LatLng position;
    private float rotation;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap.addMarker; onRemove takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Only sets a flag here, while the real marker draws its info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        onRemove.run();
    }
}
