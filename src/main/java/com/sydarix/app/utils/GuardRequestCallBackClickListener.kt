/*
 * Dismisses the shared DialogFactory dialog before calling the required request-callback action on
 * each click.
 */
package com.sydarix.app.utils

import android.view.View

class GuardRequestCallBackClickListener(private var requestCallBackAction: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DialogFactory.dialog.dismiss()
        requestCallBackAction()
    }
}
