/*
 * Logs a SmartEyePopupActionTapped event with "close" through Application56.onBoardingAnalytics,
 * then dismisses the dialog, so the event is tracked before dismissal.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events

class SmartEyeCloseClickListener(private var alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Application56.onBoardingAnalytics.trackEvent(Events.SmartEyePopupActionTapped("close"))
        alertDialog.dismiss()
    }
}
