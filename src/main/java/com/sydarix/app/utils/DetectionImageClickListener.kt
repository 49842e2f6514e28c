/*
 * On click, dismisses the dialog, then passes the alert's large image value to the image action,
 * which is required here rather than optional.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.alert.network.models.Alert

class DetectionImageClickListener(
    private var alertDialog: AlertDialog,
    private var alertImageAction: (String) -> Unit,
    private var alert: Alert
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        alertImageAction(alert.image.large)
    }
}
