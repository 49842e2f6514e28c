/*
 * Holds a guard's coordinates, distance, name, agency and image strings; bitmap is a var, settable
 * later and nullable.
 */
package com.sydarix.app.home.network.models

import android.graphics.Bitmap

data class ActiveGuard(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val image: Image,
    val distance: Double,
    val name: String,
    val agency_name: String,
    var bitmap: Bitmap?
){
    data class Image(
        val large: String,
        val thumbnail: String
    )
}
