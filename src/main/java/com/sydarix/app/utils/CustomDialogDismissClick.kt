/*
 * Singleton listener that dismisses the dialog DialogFactory currently holds.
 */
package com.sydarix.app.utils

import android.view.View

object CustomDialogDismissClick : View.OnClickListener {
    override fun onClick(view: View?) {
        DialogFactory.dialog.dismiss()
    }
}
