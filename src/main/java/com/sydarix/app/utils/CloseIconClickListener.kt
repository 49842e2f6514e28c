/*
 * Click handler that dismisses DialogFactory's shared dialog before running the supplied close
 * action.
 */
package com.sydarix.app.utils

import android.view.View

internal class CloseIconClickListener(private val closeIconAction: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogFactory.dialog.dismiss()
        closeIconAction()
    }
}
