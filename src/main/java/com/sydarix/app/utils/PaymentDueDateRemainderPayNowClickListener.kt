/*
 * Pay-now button for a reminder dialog: it dismisses the dialog first, then runs the pay-now
 * action if it is non-null.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class PaymentDueDateRemainderPayNowClickListener(
    private var alertDialog: AlertDialog,
    private var payNowAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        payNowAction?.run { payNowAction!!() }
    }
}
