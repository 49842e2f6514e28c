/*
 * Holds three non-null strings together: a face feature, a camera id and a vendor face id.
 */
package com.sydarix.app.camera.add_face.network.models

data class AddFaceReq(
    val feature: String,
    val camera_id: String,
    val vendor_face_id: String,
)
