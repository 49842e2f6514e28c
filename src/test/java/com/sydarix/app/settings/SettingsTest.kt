/*
 * Drives the detection and notification-time settings through the real screens, starting from the
 * home screen's menu. It then checks the backend's user record for what was saved. Navigation
 * between fragments is awaited with shown, and data loads are awaited with waitFor before any row
 * is tapped. pickTime answers whichever time picker the last tap opened.
 */
package com.sydarix.app.settings

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import backend.CommonRoutes
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.settings.fragment.DetectionSettingsFragment
import com.sydarix.app.settings.fragment.NotificationTimeFragment
import com.sydarix.app.settings.fragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsTest : MenuScreens() {

    /**
     * The picker is taken as the most recently shown dialog and cast to TimePickerDialog. It must
     * be called right after the tap that opens it, or the cast fails.
     */
    private fun pickTime(hour: Int, minute: Int) {
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Job: from the menu's settings, turn off pet alerts, then limit notifications to 10:00 PM - 6:30 AM. */
    @Test
    fun changeDetectionAndNotificationTime() {
        val user = signedInUser("9866600001")
        val home = openHome()
        home.findViewById<View>(R.id.nav_bar_edit_settings).performClick()
        shown<SettingsFragment>(home).requireView().findViewById<View>(R.id.layout_object_detection_id).performClick()
        val detection = shown<DetectionSettingsFragment>(home)
        waitFor("settings loaded") { detection.detectionSettingsViewModel.detectionSettings.value }
        // Tapping the pet row flips it from enabled to disabled. The save button then sends the
        // whole set.
        detection.requireView().findViewById<View>(R.id.layout_pet_id).performClick()
        detection.requireView().findViewById<View>(R.id.btn_save).performClick()

        shown<SettingsFragment>(home).requireView().findViewById<View>(R.id.layout_notification_timings_id).performClick()
        assertEquals("disabled", user.getAsJsonObject("detection_settings").get("pet").asString)
        // Vehicle stays "enabled", which shows that only the tapped row changed.
        assertEquals("enabled", user.getAsJsonObject("detection_settings").get("vehicle").asString)
        val timing = shown<NotificationTimeFragment>(home)
        waitFor("timing loaded") { timing.notificationTimeViewModel.notificationTime.value }
        timing.requireView().findViewById<View>(R.id.txt_from_time).performClick()
        pickTime(22, 0)
        timing.requireView().findViewById<View>(R.id.txt_to_time).performClick()
        pickTime(6, 30)
        // 22:00 is shown in 12-hour form, "10:00 PM".
        assertEquals("10:00 PM", timing.requireView().findViewById<TextView>(R.id.txt_from_time).text.toString())
        timing.requireView().findViewById<View>(R.id.btn_save).performClick()
        // Saving the time asks for confirmation in a dialog. Only after its positive button is
        // pressed does the flow return to the settings screen, which the next line waits for.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()

        shown<SettingsFragment>(home)
        // The backend stores hours and minutes as numbers under start_time and end_time. The end
        // (6:30) is kept even though it comes before the start (22:00).
        assertEquals("""{"start_time":{"hour":22,"minutes":0},"end_time":{"hour":6,"minutes":30}}""",
            CommonRoutes.findUser(backend, "9866600001").get("notification_time").toString())
    }
}
