/*
 * Carries the latitude and longitude coordinates for an SOS request.
 */
package com.sydarix.app.sos.network.models

data class SOSReq(
    val latitude: Double,
    val longitude: Double
)
