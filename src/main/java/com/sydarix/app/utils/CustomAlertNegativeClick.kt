/*
 * Dismisses whatever dialog DialogFactory currently holds, then invokes the negative action if one
 * was given.
 */
package com.sydarix.app.utils

import android.view.View

class CustomAlertNegativeClick(private val negativeClickAction: (() -> Unit)?) : View.OnClickListener {

    override fun onClick(view: View?) {
        DialogFactory.dialog.dismiss()
        negativeClickAction?.invoke()
    }

}
