package com.sydarix.app.camera.add_face.adapter

import android.graphics.Bitmap
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFace

/**
 * Told which face was picked, with the picture shown for it.
 */
interface NotRegisterFaceActionListener {
    fun onItemClicked(face: NotRegisteredFace, bitmap: Bitmap)
}
