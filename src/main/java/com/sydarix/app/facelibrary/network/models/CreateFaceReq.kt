/*
 * Holds the image id and the name sent to create a face.
 */
package com.sydarix.app.facelibrary.network.models

data class CreateFaceReq(
    val image_id: String,
    val name: String,
)
