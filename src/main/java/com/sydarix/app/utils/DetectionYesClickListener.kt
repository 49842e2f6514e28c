/*
 * Handles the Yes button of a detection dialog: it dismisses the dialog, then hands the stored
 * alert action and alert to the callback.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.AlertAction

class DetectionYesClickListener(
    private var alertDialog: AlertDialog,
    private var btnYesAction: ((AlertAction, Alert) -> Unit)?,
    private var alertAction: AlertAction,
    private var alert: Alert
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        // When the callback is null, the click only dismisses the dialog.
        btnYesAction?.run { btnYesAction!!(alertAction, alert) }
    }
}
