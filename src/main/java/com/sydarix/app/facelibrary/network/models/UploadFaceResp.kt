/*
 * Wraps an UploadFace under data, so the image id is read as data.image_id.
 */
package com.sydarix.app.facelibrary.network.models

data class UploadFaceResp(
    val data: UploadFace
)
