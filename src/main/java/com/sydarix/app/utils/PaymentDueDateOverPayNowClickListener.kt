/*
 * Pay-now button for a due-date-over dialog: it dismisses the dialog, then runs the pay-now action
 * if one was provided.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class PaymentDueDateOverPayNowClickListener(
    private var alertDialog: AlertDialog,
    private var payNowAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        payNowAction?.run { payNowAction!!() }
    }
}
