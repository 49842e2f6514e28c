/*
 * Click handler that dismisses the given alert dialog and then runs the optional callback; a null
 * callback only dismisses.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class NotNowWhatsUpClickListener(
    private val alertDialog: AlertDialog,
    private val notNowWhatsUpUpdates: (() -> Unit)?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        alertDialog.dismiss()
        notNowWhatsUpUpdates?.invoke()
    }
}
