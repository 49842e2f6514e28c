package com.sydarix.app.camera.add_face.network.models

/**
 * A face from the user's face library that is not yet added to the camera.
 */
data class NotRegisteredFace(
    val id: String?,
    val name: String?,
    val image: Image?
) {
    data class Image(
        val large: String?,
        val thumbnail: String?
    )
}
