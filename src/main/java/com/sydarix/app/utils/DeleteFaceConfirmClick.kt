/*
 * Confirm listener that closes its dialog, then passes both the face record and its bitmap to the
 * required remove callback. Both values are captured when the listener is built, so every click
 * reports the same pair.
 */
package com.sydarix.app.utils

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sydarix.app.camera.stream.network.model.RegisteredFace

class DeleteFaceConfirmClick(private val alertDialog: AlertDialog,
                             private val removeAction: (RegisteredFace, Bitmap) -> Unit,
                             private val face: RegisteredFace,
                             private val faceBitmap: Bitmap
) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
        removeAction(face, faceBitmap)
    }

}
