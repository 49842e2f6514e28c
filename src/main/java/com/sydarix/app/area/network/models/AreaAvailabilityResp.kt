/*
 * Envelope of the availability call: a success flag and the Area it found.
 */
package com.sydarix.app.area.network.models

data class AreaAvailabilityResp(
    val success: Boolean,
    val data: Area
)
