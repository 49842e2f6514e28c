package com.sydarix.app.camera.stream.network.model

/**
 * A library face that is added to the camera.
 */
data class RegisteredFace(
    val id: String?,
    val name: String?,
    val image: Image?
) {
    data class Image(
        val large: String?,
        val thumbnail: String?
    )
}
