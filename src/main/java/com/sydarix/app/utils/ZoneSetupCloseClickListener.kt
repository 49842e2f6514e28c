/*
 * Close button for zone setup: it dismisses the given dialog, then calls the close-icon action
 * when it is non-null.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class ZoneSetupCloseClickListener(
    private var alertDialog: AlertDialog,
    private var closeIconAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        closeIconAction?.run { closeIconAction!!() }
    }
}
