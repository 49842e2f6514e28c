package com.sydarix.app.camera.network.models

/**
 * Body of the bind request: the camera's name and room. is_apartment_camera tells a building
 * (moderated) camera from a personal one; the Wi-Fi add screen leaves it false.
 */
data class BindCameraReq(
    val tag: String,
    val location: String,
    val is_apartment_camera: Boolean = false
)
