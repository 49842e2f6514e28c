/*
 * Sends a latitude and longitude pair as Double values.
 */
package com.sydarix.app.local.network.models

data class LocalityReq(
    val latitude: Double,
    val longitude: Double
)
