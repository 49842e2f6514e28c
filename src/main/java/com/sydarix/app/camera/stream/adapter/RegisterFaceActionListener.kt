package com.sydarix.app.camera.stream.adapter

import android.graphics.Bitmap
import com.sydarix.app.camera.stream.network.model.RegisteredFace

/**
 * Asked to remove a face from the camera, with the picture shown for it.
 */
interface RegisterFaceActionListener {
    fun onItemDeleteFace(face: RegisteredFace, bitmap: Bitmap)
}
