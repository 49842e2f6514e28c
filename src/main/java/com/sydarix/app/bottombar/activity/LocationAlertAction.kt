package com.sydarix.app.bottombar.activity

import com.sydarix.app.utils.SettingsHelper

/**
 * Starts the location request screen through the given helper.
 */
internal class LocationAlertAction(private val helper: SettingsHelper) : Function0<Unit> {
    /**
     * Implementing Function0 lets an instance stand in for a () -> Unit lambda.
     */
    override operator fun invoke() = helper.startLocationRequestActivity()
}
