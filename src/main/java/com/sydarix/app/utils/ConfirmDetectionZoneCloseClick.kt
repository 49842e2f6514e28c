/*
 * Click listener that dismisses its dialog, then passes the reset flag fixed at construction to
 * the optional close callback. Every click passes the same flag.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class ConfirmDetectionZoneCloseClick(private val alertDialog: AlertDialog,
                                     private val closeIconAction: ((Boolean) -> Unit)?,
                                     private val reset: Boolean) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
        closeIconAction?.invoke(reset)
    }

}
