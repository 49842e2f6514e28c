/*
 * Confirm listener that closes its dialog, then passes the camera fixed at construction to the
 * optional delete callback. A null callback means closing only.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sydarix.app.camera.network.models.SimHomeCamera

class DeleteCameraConfirmClick(private val alertDialog: AlertDialog,
                               private val deleteAction: ((SimHomeCamera) -> Unit)?,
                               private val camera: SimHomeCamera) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
        deleteAction?.invoke(camera)
    }

}
