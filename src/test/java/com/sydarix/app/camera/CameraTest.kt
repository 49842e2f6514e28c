/*
 * Exercises the cameras tab under Robolectric against the in-process backend. It covers listing,
 * live stream and resolution, removal by long press, history read from a local SQLite card,
 * alarms, and adding a camera through RegisterCameraActivity. camera builds each backend camera
 * record, and startBottomBar and screen come from the access tests. row lays out a list and
 * returns a bound row by adapter position. Tests seed the backend, click through screens found by
 * screen, and poll with waitFor until the UI or a backend collection reflects the step.
 */
package com.sydarix.app.camera

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import backend.Backend
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.access.screen
import com.sydarix.app.access.startBottomBar
import com.sydarix.app.camera.alarm.AddAlarmFragment
import com.sydarix.app.camera.alarm.AlarmFragment
import com.sydarix.app.camera.alarm.AlarmWorkingHoursFragment
import com.sydarix.app.camera.history.fragment.VideoHistoryFragment
import com.sydarix.app.camera.stream.fragment.CameraSettingsFragment
import com.sydarix.app.camera.stream.fragment.VideoStreamFragment
import com.sydarix.app.camera.view.timescale.VideoEvent
import com.sydarix.app.camera.view.timescale.VideoInfo
import com.sydarix.app.camera.view.timescale.VideoTimeScaleView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import java.io.File
import java.net.HttpURLConnection
import java.nio.file.Files
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A SIM camera [id] of the user with [phone], as the backend keeps it. */
internal fun camera(phone: String, id: String, tag: String) = JsonObject().apply {
    // custom_id and livestream_id both take UID plus the id, so camera c1 maps to UIDc1. The
    // history tests name the card database after that, as UIDc1.db.
    addProperty("id", id); addProperty("phone", phone)
    addProperty("custom_id", "UID$id"); addProperty("livestream_id", "UID$id")
    addProperty("tag", tag); addProperty("location", "Entryway")
    addProperty("status", "online"); addProperty("created_at", 1L); addProperty("vendor", "simcam")
    add("simcam_meta", JsonObject().apply { addProperty("key", "KEY$id"); addProperty("bind_time", 1L) })
}

/** The cameras tab, a camera's live stream and settings answered by the device, alarms, adding a camera. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CameraTest : AppTest() {

    /**
     * The list is measured and laid out on every try, because findViewHolderForAdapterPosition
     * finds a holder only after a layout pass has bound that position.
     */
    private fun row(list: RecyclerView, position: Int): View = waitFor("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * A camera the user owns is listed on the cameras tab; its live stream comes up, and a new
     * resolution is set on the device and shown.
     */
    @Test
    fun camerasTabOpensLiveStreamAndChangesResolution() {
        val phone = "9990011111"
        backend.collection("cameras").add(camera(phone, "c1", "Front door"))
        // A camera under another phone is also seeded. The list must still show exactly one
        // camera, so only the user's own cameras are listed.
        backend.collection("cameras").add(camera("9990019999", "c2", "Someone else's"))
        val activity = startBottomBar(phone)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.cameraFragment
        waitFor("the cameras tab") { activity.screen as? CameraFragment }
        val list = waitFor("the user's camera") { activity.findViewById<RecyclerView>(R.id.rv_cameras)?.takeIf { it.adapter?.itemCount == 1 } }
        assertEquals("Front door", row(list, 0).findViewById<TextView>(R.id.txt_camera_name).text.toString())

        row(list, 0).performClick()
        val stream = waitFor("the live stream") { activity.screen as? VideoStreamFragment }
        // The stream counts as up only when the status text reads Live.
        waitFor("live") { stream.requireView().findViewById<TextView>(R.id.txt_stream_status).text.toString().takeIf { it == "Live" } }
        stream.requireView().findViewById<View>(R.id.btn_resolution).performClick()
        val sheet = waitFor("the resolution sheet") { activity.screen?.takeIf { it.javaClass.simpleName == "VideoStreamResolutionFragment" } }
        sheet.requireView().findViewById<View>(R.id.cl_sd).performClick()
        // The resolution button's text changing to SD shows the new resolution was applied and
        // shown.
        waitFor("SD shown") { stream.view?.findViewById<TextView>(R.id.btn_resolution)?.text?.toString()?.takeIf { it == "SD" } }
    }

    /** A camera long-pressed on the list is removed from the user's cameras once confirmed. */
    @Test
    fun aCameraLongPressedOnTheListIsRemoved() {
        val phone = "9990011114"
        backend.collection("cameras").add(camera(phone, "c1", "Front door"))
        backend.collection("cameras").add(camera(phone, "c2", "Garage"))
        val activity = startBottomBar(phone)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.cameraFragment
        // Both rows are read and the single one named Garage is long-pressed, so the test does not
        // rely on the list's order.
        val list = waitFor("both cameras") { activity.findViewById<RecyclerView>(R.id.rv_cameras)?.takeIf { it.adapter?.itemCount == 2 } }
        (0..1).map { row(list, it) }.single { it.findViewById<TextView>(R.id.txt_camera_name).text.toString() == "Garage" }.performLongClick()
        waitFor("the remove dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btn_delete).performClick()
        waitFor("one camera left") { list.adapter?.itemCount?.takeIf { it == 1 } }
        // Only c1 is left on the backend, so the long-pressed camera, and only that one, was
        // removed.
        assertEquals(listOf("c1"), backend.collection("cameras").map { it.get("id").asString })
        assertEquals("Front door", row(list, 0).findViewById<TextView>(R.id.txt_camera_name).text.toString())
    }

    /**
     * Puts recordings and pet events (device times in seconds) on camera c1's SD card, opens its
     * live stream, waits for today's event there, and opens the history.
     */
    private fun openHistory(phone: String, recordings: List<Long>, events: List<Long>): VideoHistoryFragment {
        // Builds a temporary card database named after c1's livestream id. Each recording is a
        // video_1min row with event_num 1 and save_flag 1. Each event is a video_event row of type
        // WPETS, which the history shows as Pet.
        val card = Files.createTempDirectory("sdcard").toFile()
        SQLiteDatabase.openOrCreateDatabase(File(card, "UIDc1.db"), null).apply {
            execSQL("CREATE TABLE video_1min (id INTEGER PRIMARY KEY, timestamp INTEGER, event_num INTEGER, save_flag INTEGER, gm_zone REAL)")
            execSQL("CREATE TABLE video_event (id INTEGER PRIMARY KEY, timestamp INTEGER, event_type TEXT, details TEXT)")
            for (ts in recordings) execSQL("INSERT INTO video_1min (timestamp, event_num, save_flag, gm_zone) VALUES (?, 1, 1, 0)", arrayOf(ts))
            for (ts in events) execSQL("INSERT INTO video_event (timestamp, event_type, details) VALUES (?, ?, ?)", arrayOf(ts, "WPETS", ""))
            close()
        }
        // A system property points the camera code at the card directory. Callers clear it in
        // finally so later tests do not read this card.
        System.setProperty("stand-in.sdcard", card.path)
        backend.collection("cameras").add(camera(phone, "c1", "Front door"))
        val activity = startBottomBar(phone)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.cameraFragment
        row(waitFor("the camera") { activity.findViewById<RecyclerView>(R.id.rv_cameras)?.takeIf { it.adapter?.itemCount == 1 } }, 0).performClick()
        val stream = waitFor("the live stream") { activity.screen as? VideoStreamFragment }
        // The no-events text turns GONE only when the card holds an event for today, so every
        // caller passes a timestamp equal to now among its events.
        waitFor("today's event on the live stream") { stream.view?.findViewById<View>(R.id.txt_no_events)?.takeIf { it.visibility == View.GONE } }
        stream.requireView().findViewById<View>(R.id.img_history).performClick()
        return waitFor("the history") { activity.screen as? VideoHistoryFragment }
    }

    /**
     * A camera's history reads the recordings on its SD card: each recording and event is placed
     * on the time scale at its device time shifted by 8 hours, the scale stands at the last
     * recording, and that day's events are listed. The live stream lists today's.
     */
    @Test
    fun historyPlacesTheRecordedEventsOnTheTimeScale() {
        val phone = "9990011115"
        val now = System.currentTimeMillis() / 1000
        try {
            // Times are device seconds. There are recordings at 1_700_000_000 and 1_700_000_060,
            // and events at 1_700_000_070 and now.
            val history = openHistory(phone, listOf(1_700_000_000L, 1_700_000_060L), listOf(1_700_000_070L, now))
            val scale = history.requireView().findViewById<VideoTimeScaleView>(R.id.time_scale)
            // The 8-hour shift, 28_800_000 ms, is added to every device time placed on the scale.
            val shift = 8 * 60 * 60 * 1000L
            // The scale stands at the last recording's start: 1_700_000_060 s becomes
            // 1_700_000_060_000 ms plus the shift.
            waitFor("the scale at the last recording") { scale.currentTimeMillis.takeIf { it == 1_700_000_060_000L + shift } }
            // Reads a private list field of the scale by reflection, since the placed items are
            // not otherwise exposed.
            fun <T> placed(name: String) = VideoTimeScaleView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(scale) as List<T>
            // Each recording spans 61 seconds. For example, 1_700_000_000_000 plus the shift runs
            // to 1_700_000_061_000 plus the shift.
            assertEquals(listOf(1_700_000_000_000L + shift to 1_700_000_061_000L + shift, 1_700_000_060_000L + shift to 1_700_000_121_000L + shift),
                placed<VideoInfo>("videoInfoList").map { it.startTimeMillis to it.endTimeMillis })
            // Each event spans 30 seconds. The event at 1_700_000_070 runs to 1_700_000_100, both
            // in milliseconds and shifted.
            assertEquals(listOf(1_700_000_070_000L + shift to 1_700_000_100_000L + shift, now * 1000 + shift to now * 1000 + 30_000L + shift),
                placed<VideoEvent>("videoEventList").map { it.startTimeMillis to it.endTimeMillis })
            // Only one event lies on the day the scale stands at. The event at now falls on a
            // later day.
            val events = waitFor("the day's events") { history.requireView().findViewById<RecyclerView>(R.id.rv_event_list).takeIf { it.adapter?.itemCount == 1 } }
            assertEquals("Pet", row(events, 0).findViewById<TextView>(R.id.txt_event_name).text.toString())
        } finally {
            System.clearProperty("stand-in.sdcard")
        }
    }

    /**
     * A new camera's recordings all start after the time the history first stands at (now less 5
     * hours on the scale, 13 hours of device time): no recording is found there, and that day's
     * events are still listed.
     */
    @Test
    fun historyOfACameraWithOnlyRecentRecordingsListsItsEvents() {
        val now = System.currentTimeMillis() / 1000
        // start is 13 hours before now in device time. With the 8-hour shift it lands 5 hours
        // before now on the scale, where the history first stands.
        val start = now - 13 * 3600
        try {
            // The recordings lie 1 hour and 60 seconds before now, both after that point, so none
            // is found there. The two events at start and one at now give the day's list its
            // entries.
            val history = openHistory("9990011116", listOf(now - 3600, now - 60), listOf(start, start, now))
            val events = waitFor("the day's events") { history.requireView().findViewById<RecyclerView>(R.id.rv_event_list).takeIf { it.adapter!!.itemCount > 0 } }
            assertEquals("Pet", row(events, 0).findViewById<TextView>(R.id.txt_event_name).text.toString())
        } finally {
            System.clearProperty("stand-in.sdcard")
        }
    }

    /**
     * An alarm made from the live stream's settings (event type, a weekday, working hours) is
     * stored on the server and listed back from the device; switched off and removed, it goes.
     */
    @Test
    fun alarmIsAddedSwitchedOffAndRemoved() {
        val phone = "9990011112"
        backend.collection("cameras").add(camera(phone, "c1", "Front door"))
        val activity = startBottomBar(phone)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.cameraFragment
        val list = waitFor("the user's camera") { activity.findViewById<RecyclerView>(R.id.rv_cameras)?.takeIf { it.adapter?.itemCount == 1 } }
        row(list, 0).performClick()
        val stream = waitFor("the live stream") { activity.screen as? VideoStreamFragment }
        waitFor("live") { stream.requireView().findViewById<TextView>(R.id.txt_stream_status).text.toString().takeIf { it == "Live" } }
        stream.requireView().findViewById<View>(R.id.img_settings).performClick()
        // The alarms list opens from the settings sheet's AI-triggered alarm entry.
        waitFor("the settings") { activity.screen as? CameraSettingsFragment }.requireView().findViewById<View>(R.id.txt_ai_triggered_alarm).performClick()
        val alarms = waitFor("the alarms") { activity.screen as? AlarmFragment }
        waitFor("no alarm yet") { alarms.requireView().findViewById<View>(R.id.layout_no_alarm).takeIf { it.visibility == View.VISIBLE } }
        alarms.requireView().findViewById<View>(R.id.btn_create_alarm).performClick()

        val add = waitFor("a new alarm") { activity.screen as? AddAlarmFragment }
        // Opens a picker sheet from the new-alarm screen and clicks the row at position. It then
        // closes the sheet and waits to be back on AddAlarmFragment before the next step.
        fun pick(opener: Int, sheet: String, listId: Int, position: Int) {
            add.requireView().findViewById<View>(opener).performClick()
            val f = waitFor(sheet) { activity.screen?.takeIf { it.javaClass.simpleName == sheet } }
            row(f.requireView().findViewById(listId), position).performClick()
            f.requireView().findViewById<View>(R.id.img_close).performClick()
            waitFor("back on the new alarm") { activity.screen as? AddAlarmFragment }
        }
        // Picks the first event type and the second weekday.
        pick(R.id.layout_event_trigger, "AlarmEventTypeFragment", R.id.rv_event_types, 0)
        pick(R.id.layout_repeat, "AlarmWeekdaysFragment", R.id.rv_weekdays, 1)
        add.requireView().findViewById<View>(R.id.layout_working_hours).performClick()
        // Working hours are accepted as offered with OK.
        waitFor("the working hours") { activity.screen as? AlarmWorkingHoursFragment }.requireView().findViewById<View>(R.id.btn_ok).performClick()
        waitFor("back on the new alarm") { activity.screen as? AddAlarmFragment }
        add.requireView().findViewById<View>(R.id.btn_save).performClick()
        // Saving stores the alarm on the backend. saved is that stored object, read again on each
        // later check.
        val saved = waitFor("the alarm stored") { backend.collection("alarms").firstOrNull() }

        val back = waitFor("the alarms again") { activity.screen as? AlarmFragment }
        val rows = waitFor("the alarm listed") { back.requireView().findViewById<RecyclerView>(R.id.rv_alarms).takeIf { it.adapter?.itemCount == 1 } }
        // Reads the fragment's private alarmSettings by reflection until it holds a value.
        // runCatching turns a failed read into null so polling continues, and the switch is
        // toggled only after that.
        waitFor("the device's settings") { back.javaClass.getDeclaredField("alarmSettings").let { it.isAccessible = true; runCatching { it.get(back) }.getOrNull() } }
        row(rows, 0).findViewById<View>(R.id.switch_alarm_state).performClick()
        // Toggling the switch must set is_enabled to false on the stored alarm.
        waitFor("the alarm off") { saved.get("is_enabled").asBoolean.takeIf { !it } }
        // A long press on the row brings up the delete dialog. Confirming it empties the alarms
        // collection, and the no-alarm layout shows again.
        row(rows, 0).performLongClick()
        waitFor("the delete dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btn_delete).performClick()
        waitFor("the alarm gone") { backend.collection("alarms").isEmpty().takeIf { it } }
        waitFor("no alarm again") { back.view?.findViewById<View>(R.id.layout_no_alarm)?.takeIf { it.visibility == View.VISIBLE } }
    }

    /**
     * With no camera yet, the user adds one for personal use: camera model, home Wi-Fi and its
     * password, name and room, then the QR code the camera scans; once the camera reports in with
     * that code, setup succeeds and the camera is the user's.
     */
    @Test
    fun addedCameraIsBoundOnceItReportsIn() {
        val phone = "9990011113"
        val app = RuntimeEnvironment.getApplication()
        val tabs = startBottomBar(phone)
        tabs.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.cameraFragment
        // With no camera seeded, the tab shows its no-camera layout and the add button.
        waitFor("no camera yet") { tabs.findViewById<View>(R.id.layout_no_camera)?.takeIf { it.visibility == View.VISIBLE } }
        tabs.findViewById<View>(R.id.btn_add_camera).performClick()
        waitFor("who the camera is for") { tabs.screen as? ModeratorFragment }.requireView().findViewById<View>(R.id.txt_for_personal_use).performClick()
        // Choosing personal use starts RegisterCameraActivity, which runs the setup screens below.
        val register = startActivity(nextActivity(tabs)) as RegisterCameraActivity

        waitFor("the camera models") { register.screen as? ChooseCameraFragment }.requireView().findViewById<View>(R.id.item_camera).performClick()
        waitFor("the camera's detail") { register.screen as? CameraDetailFragment }.requireView().findViewById<View>(R.id.btn_next).performClick()
        val wifi = waitFor("the Wi-Fi list") { register.screen as? ChooseWifiFragment }
        // Offers one scanned network, HomeNet, and broadcasts that scan results are ready so the
        // Wi-Fi list shows exactly that one.
        shadowOf(register.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .setScanResults(arrayListOf(ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2]", -40, 2412)))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        row(waitFor("the networks") { wifi.requireView().findViewById<RecyclerView>(R.id.rv_choose_wifi).takeIf { it.adapter?.itemCount == 1 } }, 0).performClick()
        wifi.requireView().findViewById<View>(R.id.btn_next).performClick()
        val password = waitFor("the Wi-Fi password") { register.screen as? EnterWifiPasswordFragment }
        password.requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).setText("secret123")
        password.requireView().findViewById<View>(R.id.btn_next).performClick()
        val name = waitFor("the camera's name") { register.screen as? EnterCameraNameFragment }
        name.requireView().findViewById<TextInputEditText>(R.id.et_camera_name).setText("Front door")
        // Picks the second room on the location list.
        row(name.requireView().findViewById(R.id.rv_camera_location), 1).performClick()
        name.requireView().findViewById<View>(R.id.btn_next).performClick()
        waitFor("the QR code") { register.screen as? CameraQRCodeFragment }
        // Reaching the QR screen creates a pending binding on the backend. Its key is what the
        // device sends back.
        val bind = waitFor("the binding") { backend.collection("camera_binds").firstOrNull() }
        assertEquals("pending", bind.get("status").asString)

        // The camera scans the code and reports in to the server.
        val device = URL("http://127.0.0.1:${Backend.configuredPort()}/vision/v1/simcam/device/bind").openConnection() as HttpURLConnection
        // Posts the binding's key with a livestream id to the backend's device bind route, as the
        // camera would after scanning the code. A 200 reply is required.
        device.requestMethod = "POST"; device.doOutput = true
        device.outputStream.write("""{"key":"${bind.get("key").asString}","livestream_id":"UID77"}""".toByteArray())
        assertEquals(200, device.responseCode)
        val done = waitFor("setup success") {
            // Each try advances the main looper by one second, so delayed work that checks the
            // binding can run and move the flow to the success screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            register.screen as? CameraSetupSuccessFragment
        }
        assertEquals("Front door", done.requireView().findViewById<TextView>(R.id.txt_camera_name).text.toString())
        // The single backend camera now belongs to this phone and carries the name entered during
        // setup.
        val camera = backend.collection("cameras").single()
        assertEquals(phone, camera.get("phone").asString)
        assertEquals("Front door", camera.get("tag").asString)
    }
}
