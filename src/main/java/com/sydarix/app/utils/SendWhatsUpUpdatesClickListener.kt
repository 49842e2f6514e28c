/*
 * Click handler that dismisses the given alert dialog and then runs the optional updates callback;
 * a null callback only dismisses.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class SendWhatsUpUpdatesClickListener(
    private val alertDialog: AlertDialog,
    private val sendMeWhatsAppUpdates: (() -> Unit)?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        sendMeWhatsAppUpdates?.invoke()
    }
}
