package com.sydarix.app.camera.network.models

/**
 * A camera as the cameras list shows it: its id (the key of its stored thumbnail) and its tag.
 */
data class Camera(
    val id: String,
    val tag: String
)
