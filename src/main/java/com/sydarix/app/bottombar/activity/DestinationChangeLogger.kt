/*
 * Provides one shared navigation listener that can be registered on a NavController, and it
 * receives every destination change and ignores it.
 */
package com.sydarix.app.bottombar.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal object DestinationChangeLogger : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Nothing is done on a destination change.
    }
}
