/*
 * Close button listener: it dismisses the given dialog and then calls the close-icon action only
 * when it is non-null.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class PaymentDueDateRemainderCloseClickListener(
    private var alertDialog: AlertDialog,
    private var closeIconAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        closeIconAction?.run { closeIconAction!!() }
    }
}
