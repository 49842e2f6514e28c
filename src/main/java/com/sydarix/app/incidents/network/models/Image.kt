/*
 * Pair of strings for the large and thumbnail forms of an incident image.
 */
package com.sydarix.app.incidents.network.models

data class Image(
    val large: String,
    val thumbnail: String
)
