package com.sydarix.app.request.network.model

/**
 * notes stays null when the user leaves it empty.
 */
data class LocationMonitoringReq(
    var notes: String? = null
)
