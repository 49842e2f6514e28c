/*
 * Carries a lat and lon pair, both stored as Double values.
 */
package com.sydarix.app.home.network.models

data class NextBeatBody(
        val lat: Double,
        val lon: Double
)
