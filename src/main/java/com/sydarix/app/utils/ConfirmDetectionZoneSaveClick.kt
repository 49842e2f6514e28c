/*
 * Save listener that dismisses its dialog, then passes the reset flag captured at construction to
 * the optional save callback. A null callback only closes the dialog.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class ConfirmDetectionZoneSaveClick(private val alertDialog: AlertDialog,
                                    private val saveAction: ((Boolean) -> Unit)?,
                                    private val reset: Boolean) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
        saveAction?.invoke(reset)
    }

}
