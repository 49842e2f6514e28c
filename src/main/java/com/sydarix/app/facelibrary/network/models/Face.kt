package com.sydarix.app.facelibrary.network.models

/**
 * A face of the library as listed. All fields default, so a blank Face() can hold the list's
 * add-face tile.
 */
data class Face(
    val id: String? = null,
    val name: String? = null,
    val image: FaceImage? = null,
    val created_at: Number? = null,
)
