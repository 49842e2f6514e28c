package com.sydarix.app.pinlocation.network.models

/**
 * Asks to be told when service reaches the given point.
 */
data class NotifyMeReq(
    val name: String,
    val email: String,
    val latitude: Double,
    val longitude: Double
)
