/*
 * Holds a place's Geometry, so coordinates are reached through geometry.location, and each link
 * can be null.
 */
package com.sydarix.app.pinlocation.network.models.place_details

data class PlaceDetails(
        var geometry: Geometry? = null
)
