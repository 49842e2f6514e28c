/*
 * Dismisses the dialog, then passes the reset flag fixed at construction to the done action when
 * that action is non-null.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class ZoneSetupCompletedDoneClickListener(
    private var alertDialog: AlertDialog,
    private var doneAction: ((Boolean) -> Unit)?,
    private var reset: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        doneAction?.run { doneAction!!(reset) }
    }
}
