/*
 * Pairs a RegisteredFace with a Bitmap image and a vendorFaceId string.
 */
package com.sydarix.app.camera.stream.network.model

import android.graphics.Bitmap

data class RegisteredFaceBitmap(
    val registeredFace: RegisteredFace,
    val bitmap: Bitmap,
    val vendorFaceId: String
)
