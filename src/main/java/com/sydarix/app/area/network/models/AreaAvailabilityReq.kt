package com.sydarix.app.area.network.models

/**
 * The pinned point, in degrees.
 */
data class AreaAvailabilityReq(
    val latitude: Double,
    val longitude: Double
)
