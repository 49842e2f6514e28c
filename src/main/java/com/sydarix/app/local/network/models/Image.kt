/*
 * Pairs two string values, large and thumbnail, that describe one image.
 */
package com.sydarix.app.local.network.models

data class Image(
    val large: String,
    val thumbnail: String
)
