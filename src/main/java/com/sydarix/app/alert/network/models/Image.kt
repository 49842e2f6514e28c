/*
 * Holds the large and thumbnail image strings for a single picture.
 */
package com.sydarix.app.alert.network.models

data class Image(
    val large: String,
    val thumbnail: String
)
