/*
 * Opens the system location settings screen through the application-wide appContext.
 */
package com.sydarix.app.utils

import android.content.Intent
import android.provider.Settings
import com.sydarix.app.Application56

object SettingsHelper {
    /**
     * Opens the system location settings screen.
     */
    fun startLocationRequestActivity() {
        val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        // If appContext is not an activity, startActivity throws without this flag.
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Application56.appContext.startActivity(myIntent)
    }
}
