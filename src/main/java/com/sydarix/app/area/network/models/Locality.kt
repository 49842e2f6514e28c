package com.sydarix.app.area.network.models

/**
 * coordinates holds polygons, each a list of [longitude, latitude] pairs.
 */
data class Locality(
    val id: String,
    val name: String?,
    val coordinates: List<List<List<Double>>>
)
