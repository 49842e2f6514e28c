/*
 * Hides a marker's info window when the user taps that window; a null marker is ignored.
 */
package com.sydarix.app.home

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

internal object OnMapReadyInfoWindowClickListener : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker?) {
        marker?.hideInfoWindow()
    }
}
