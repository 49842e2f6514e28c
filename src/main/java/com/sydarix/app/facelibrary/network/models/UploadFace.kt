/*
 * Holds the single image id that UploadFaceResp wraps in its data field.
 */
package com.sydarix.app.facelibrary.network.models

data class UploadFace(
    val image_id: String
)
