/*
 * On click, dismisses the given dialog, then always runs the close-icon action, which cannot be
 * null here.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class NotifyMeCloseClickListener(
    private var alertDialog: AlertDialog,
    private var closeIconAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        closeIconAction()
    }
}
