/*
 * Dismisses the shared DialogFactory dialog rather than a passed-in one, then runs the close-icon
 * action.
 */
package com.sydarix.app.utils

import android.view.View

class ServiceAvailabilityCloseClickListener(private var closeIconAction: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DialogFactory.dialog.dismiss()
        closeIconAction()
    }
}
