/*
 * Dismisses whatever dialog DialogFactory currently holds, then invokes the positive action if one
 * was given.
 */
package com.sydarix.app.utils

import android.view.View

class CustomAlertPositiveClick(private val positiveClickAction: (() -> Unit)?) : View.OnClickListener {

    override fun onClick(view: View?) {
        DialogFactory.dialog.dismiss()
        positiveClickAction?.invoke()
    }

}
