/*
 * Describes one guard by id, name, coordinates, link, Phone and distance.
 */
package com.sydarix.app.home.network.models

data class Guard(
    val guard_id: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val link: String,
    val phone:Phone,
    val distance: Double
)
