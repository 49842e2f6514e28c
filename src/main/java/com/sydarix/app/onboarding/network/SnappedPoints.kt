package com.sydarix.app.onboarding.network

/**
 * One point snapped to a road, with the road's place id.
 */
data class SnappedPoints(
    val location: Location,
    val originalIndex: Int?,
    val placeId: String?
) {
    data class Location(
        val latitude: Double,
        val longitude: Double
    )
}
