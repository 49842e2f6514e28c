package com.sydarix.app.bottombar.network.models.profileandcamera

/**
 * A camera of the user, as shown on a preview page; id keys its stored live thumbnail.
 */
data class Camera(
    val id: String,
    val name: String?
)
