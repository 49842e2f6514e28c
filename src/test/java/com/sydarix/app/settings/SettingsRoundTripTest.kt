/*
 * Checks that what a settings view model saves through the settings API is what a new view model
 * loads next, and that a rejected value comes back as an error without changing the stored state.
 * Each test signs in its own user and builds one API client. One view model on that client loads,
 * saves and has one update refused. A second view model on the same client then loads, and its
 * value must equal the last accepted save. The LiveData values are read through waitFor, which
 * hands back the block's result once it is non-null.
 */
package com.sydarix.app.settings

import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.settings.models.DetectionSettings
import com.sydarix.app.settings.models.EndTime
import com.sydarix.app.settings.models.NotificationTime
import com.sydarix.app.settings.models.StartTime
import com.sydarix.app.settings.network.SettingsApiService
import com.sydarix.app.settings.viewmodel.DetectionSettingsViewModel
import com.sydarix.app.settings.viewmodel.NotificationTimeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The settings view models against the backend: what one saves, the next load reads; bad values come back as errors. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsRoundTripTest : MenuScreens() {

    @Test
    fun detectionSettingsRoundTrip() {
        signedInUser("9822200001")
        val api = ultronApi<SettingsApiService>()
        val first = DetectionSettingsViewModel(app, api)
        first.getDetectionSettings()
        // A newly signed-in user starts with all four detection states "enabled".
        assertEquals(DetectionSettings("enabled", "enabled", "enabled", "enabled"), waitFor("settings") { first.detectionSettings.value })

        first.updateDetectionSettings(DetectionSettings("enabled", "disabled", "disabled", "enabled"))
        waitFor("saved") { first.updateDetectionSetting.value }
        // This update is refused, and the error message names both the bad state and the field.
        // The load at the end still expects the save from just before it, so a refused update must
        // leave the stored settings as they were.
        first.updateDetectionSettings(DetectionSettings(pet = "sometimes"))
        assertEquals("Unknown state sometimes for pet", waitFor("error") { first.updateDetectionSettingError.value }.message)

        // The second view model shares only the API client with the first, so its value can only
        // come from the backend.
        val next = DetectionSettingsViewModel(app, api)
        next.getDetectionSettings()
        assertEquals(DetectionSettings("enabled", "disabled", "disabled", "enabled"), waitFor("settings") { next.detectionSettings.value })
    }

    @Test
    fun notificationTimeRoundTrip() {
        signedInUser("9822200002")
        val api = ultronApi<SettingsApiService>()
        val first = NotificationTimeViewModel(app, api)
        first.getNotificationTime()
        // A new user's notification window defaults to the whole day, 0:00 to 23:59.
        assertEquals(NotificationTime(StartTime(0, 0), EndTime(23, 59)), waitFor("time") { first.notificationTime.value })

        // Hour 25 is out of range, so this is refused locally with a fixed message. The accepted
        // window that follows runs from 22:30 to 6:15, which is past midnight, so a start later
        // than the end is allowed.
        first.updateNotificationTime(NotificationTime(StartTime(25, 0), EndTime(6, 0)))
        assertEquals("Please choose a valid time", waitFor("error") { first.updateNotificationTimeError.value }.message)
        first.updateNotificationTime(NotificationTime(StartTime(22, 30), EndTime(6, 15)))
        waitFor("saved") { first.updateNotificationTime.value }

        val next = NotificationTimeViewModel(app, api)
        next.getNotificationTime()
        assertEquals(NotificationTime(StartTime(22, 30), EndTime(6, 15)), waitFor("time") { next.notificationTime.value })
    }
}
