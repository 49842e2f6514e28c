/*
 * Tracks a "learn_more" SmartEyePopupActionTapped event and runs the optional learn-more callback,
 * then dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events

class SmartEyeLearnMoreClickListener(
    private var autoSosLearnMore: (() -> Unit)?,
    var alertDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Application56.onBoardingAnalytics.trackEvent(Events.SmartEyePopupActionTapped("learn_more"))
        autoSosLearnMore?.run { autoSosLearnMore!!() }
        alertDialog.dismiss()
    }
}
