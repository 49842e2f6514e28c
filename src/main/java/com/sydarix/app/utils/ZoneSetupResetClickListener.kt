/*
 * Reset button for zone setup: it dismisses the dialog first, then runs the reset action if one
 * was supplied.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class ZoneSetupResetClickListener(
    private var alertDialog: AlertDialog,
    private var resetAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        resetAction?.run { resetAction!!() }
    }
}
