/*
 * Dismiss listener that first sets the home user onboarding preference to false through
 * AppPreferences, then closes the dialog it holds.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sydarix.app.preferences.AppPreferences

class CongratulationDismissClick(private val alertDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        AppPreferences.setHomeUserOnBoarding(false)
        alertDialog.dismiss()
    }

}
