/*
 * Tracks a "switch_on_step_1" SmartEyePopupActionTapped event and runs the optional switch-on
 * callback, then dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events

class SmartEyeSwitchOnClickListener(
    private var autoSosSwitchOn: (() -> Unit)?,
    var alertDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Application56.onBoardingAnalytics.trackEvent(Events.SmartEyePopupActionTapped("switch_on_step_1"))
        autoSosSwitchOn?.run { autoSosSwitchOn!!() }
        alertDialog.dismiss()
    }
}
