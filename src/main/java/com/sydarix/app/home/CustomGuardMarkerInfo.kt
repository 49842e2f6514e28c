/*
 * Draws a Google Maps marker's info window from the ActiveGuard stored in the marker's tag.
 * getInfoWindow fills the guard's name, agency and photo into one view and returns it as the whole
 * window. That view is inflated once at construction and refilled for every marker shown.
 */
package com.sydarix.app.home

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.sydarix.app.R
import com.sydarix.app.home.network.models.ActiveGuard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class CustomGuardMarkerInfo(private val context: Context) : GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once here, so the context must be an Activity; any other Context fails the cast at
     * construction.
     */
    var infoContent = (context as Activity).layoutInflater.inflate(R.layout.layout_info_content_guard_marker_info, null)
    private lateinit var _marker: Marker

    companion object {
        val TAG: String = CustomGuardMarkerInfo::class.java.simpleName
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker?): View? {
        renderInfoContent(marker, infoContent)
        return infoContent
    }

    private fun renderInfoContent(marker: Marker?, infoContent: View) {
        val guardName: AppCompatTextView = infoContent.findViewById(com.sydarix.app.R.id.txt_guard_name)
        val agencyName: AppCompatTextView = infoContent.findViewById(R.id.txt_agency_name)
        val imgGuard: AppCompatImageView = infoContent.findViewById(R.id.img_guard)
        // A marker without a tag leaves the views as the previous marker filled them, and a tag of
        // any type other than ActiveGuard fails the cast.
        if (marker?.tag != null) {
            (marker.tag as ActiveGuard).let { activeGuard ->
                guardName.text = activeGuard.name
                agencyName.text = activeGuard.agency_name
                // With no bitmap, the image view is cleared.
                if (activeGuard.bitmap != null)
                    imgGuard.setImageBitmap(activeGuard.bitmap)
                else
                    imgGuard.setImageDrawable(null)
            }
        }
    }

}
