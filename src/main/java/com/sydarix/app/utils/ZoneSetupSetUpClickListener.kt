/*
 * Set-up button for zone setup: it dismisses the dialog first, then runs the set-up action if one
 * was supplied.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class ZoneSetupSetUpClickListener(
    private var alertDialog: AlertDialog,
    private var setUpAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        setUpAction?.run { setUpAction!!() }
    }
}
