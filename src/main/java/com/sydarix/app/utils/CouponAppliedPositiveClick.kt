/*
 * Dismisses the shared DialogFactory.dialog, not a dialog of its own, then runs the optional
 * positive action.
 */
package com.sydarix.app.utils

import android.view.View

class CouponAppliedPositiveClick(private val positiveClickAction: (() -> Unit)?) : View.OnClickListener {

    override fun onClick(view: View?) {
        DialogFactory.dialog.dismiss()
        positiveClickAction?.invoke()
    }

}
