package com.sydarix.app.onboarding.network.model

/**
 * Serviceability of a point: when is_available, the locality holding it, with its polygon as
 * [latitude, longitude] pairs.
 */
data class AreaResp(
    val data: Area
) {
    data class Area(
        val is_available: Boolean,
        val locality: Locality
    ) {
        data class Locality(
            val id: String,
            val name: String?,
            val coordinates: List<List<Double>>
        )
    }
}
