/*
 * Runs the tel-number action on click and leaves any open dialog showing.
 */
package com.sydarix.app.utils

import android.view.View

class ServiceAvailabilityTelNumberClickListener(private var telNumberAction: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        telNumberAction()
    }
}
