package com.sydarix.app.area.network.models.choose_location

/**
 * A point picked on a map, in degrees.
 */
data class ChooseLocation(
    val latitude: Double,
    val longitude: Double
)
