/*
 * Holds an action string and a camera id; neither value is checked here.
 */
package com.sydarix.app.camera.add_face.network.models

data class VendorFaceIdReq(
    val action: String,
    val camera_id: String,
)
