/*
 * Request body holding the latitude and longitude, as doubles, for an SOS alert.
 */
package com.sydarix.app.bottombar.network.models.sos

data class SosAlertRequest(
    val latitude: Double,
    val longitude: Double
)
