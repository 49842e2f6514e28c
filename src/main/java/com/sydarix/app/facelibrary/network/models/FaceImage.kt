/*
 * Holds two strings for one face image: a large one and a thumbnail.
 */
package com.sydarix.app.facelibrary.network.models

data class FaceImage(
    val large: String,
    val thumbnail: String
)
