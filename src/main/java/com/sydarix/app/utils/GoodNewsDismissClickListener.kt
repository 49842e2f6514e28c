/*
 * On click, stores false for the settings first-time preference, then dismisses the shared
 * DialogFactory dialog.
 */
package com.sydarix.app.utils

import android.view.View

import com.sydarix.app.preferences.FirstTimePreferences

object GoodNewsDismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        FirstTimePreferences.setSettingsFirstTime(false)
        DialogFactory.dialog.dismiss()
    }
}
