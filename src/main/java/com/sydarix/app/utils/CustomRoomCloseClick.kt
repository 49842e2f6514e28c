/*
 * Dismisses its dialog and then runs the required close callback, so the dialog is already gone
 * when the callback executes.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class CustomRoomCloseClick(private val alertDialog: AlertDialog,
                           private val closeIconAction: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {

        alertDialog.dismiss()
        closeIconAction()
    }
}
