/*
 * Singleton listener that only dismisses the shared DialogFactory dialog when clicked.
 */
package com.sydarix.app.utils

import android.view.View

object GuardRequestDismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogFactory.dialog.dismiss()
    }
}
