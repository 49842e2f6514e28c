/*
 * Pairs a NotRegisteredFace with an Android Bitmap and a vendor face id string in one value.
 */
package com.sydarix.app.camera.add_face.network.models

import android.graphics.Bitmap

data class NotRegisteredFaceBitmap(
    val notRegisteredFace: NotRegisteredFace,
    val bitmap: Bitmap,
    val vendorFaceId: String,
)
