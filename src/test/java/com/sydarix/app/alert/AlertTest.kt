/*
 * Tests the camera-alert screens against the test backend, which is seeded with camera and alert
 * rows keyed by the user's phone. The first test drives the real alerts tab in
 * NewBottomBarActivity through its camera filter, its date filter, answering an unknown visitor
 * and the full-screen image, and it waits on the main looper after each click. The other two tests
 * inject an unattached AlertFragment and call its view model directly. They check the time, camera
 * and detection bounds of fetchAlerts and which alerts updateAlertState accepts.
 */
package com.sydarix.app.alert

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.access.FullScreenImageFragment
import com.sydarix.app.access.appComponent
import com.sydarix.app.access.screen
import com.sydarix.app.access.startBottomBar
import com.sydarix.app.alert.adapter.AlertAdapter
import com.sydarix.app.alert.network.models.DateTimeFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.Calendar

/** Camera alerts, their camera and date-time filters, the answer to an unknown visitor, the full-screen image. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AlertTest : AppTest() {

    private fun camera(phone: String, id: String, tag: String) = JsonObject().apply {
        addProperty("id", id); addProperty("phone", phone); addProperty("tag", tag); addProperty("location", "Gate")
    }

    private fun alert(phone: String, id: String, camera: String, detection: String, at: Long) = JsonObject().apply {
        addProperty("id", id); addProperty("phone", phone); addProperty("camera_id", camera); addProperty("detection", detection)
        // The image URLs embed the alert id, so the last check of the first test can tell whose
        // large image was opened.
        add("image", JsonObject().apply { addProperty("large", "http://127.0.0.1:1/$id.jpg"); addProperty("thumbnail", "http://127.0.0.1:1/$id-t.jpg") })
        addProperty("created_at", at)
    }

    @Test
    fun alertsTabFiltersByCameraAndDayAndAnswersAnUnknownVisitor() {
        val phone = "9990003333"
        val now = System.currentTimeMillis()
        backend.collection("cameras").add(camera(phone, "c1", "Front door"))
        backend.collection("cameras").add(camera(phone, "c2", "Garage"))
        backend.collection("alerts").add(alert(phone, "a1", "c1", "unknown", now - 60_000))
        backend.collection("alerts").add(alert(phone, "a2", "c2", "unknown", now - 120_000))
        // 3 * 86_400_000L ms is three days, so a3 is an unknown detection outside today and should
        // drop out under the date filter.
        backend.collection("alerts").add(alert(phone, "a3", "c1", "unknown", now - 3 * 86_400_000L))
        backend.collection("alerts").add(alert(phone, "a4", "c1", "known", now - 60_000))
        val activity = startBottomBar(phone)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.alertFragment
        waitFor("the alerts tab") { activity.screen as? AlertFragment }
        val alerts = activity.findViewById<RecyclerView>(R.id.rv_alerts)
        // Three rows are expected, a1, a2 and a3. a4 is the only "known" detection, so the list is
        // expected to show unknown detections only.
        waitFor("the unknown visitors") { alerts.adapter!!.itemCount.takeIf { it == 3 } }

        activity.findViewById<View>(R.id.txt_camera_filter).performClick()
        val cameras = waitFor("the camera filter") { activity.screen as? CameraFilterFragment }
        waitFor("the cameras") {
            // Position 1 is the second camera row, and the test then expects one alert, a2, from
            // Garage (c2).
            cameras.requireView().findViewById<RecyclerView>(R.id.rv_cameras).findViewHolderForAdapterPosition(1)?.itemView
        }.performClick()
        cameras.requireView().findViewById<View>(R.id.btn_apply_filter).performClick()
        waitFor("the garage's alerts") { alerts.adapter!!.itemCount.takeIf { it == 1 } }
        assertEquals("1 camera", activity.findViewById<TextView>(R.id.txt_camera_filter).text.toString())
        activity.findViewById<View>(R.id.txt_camera_filter).performClick()
        val again = waitFor("the camera filter") { activity.screen as? CameraFilterFragment }
        // Reset is clicked only once it is VISIBLE. Clearing the camera filter is expected to
        // bring back all three unknown alerts.
        waitFor("reset") { again.requireView().findViewById<View>(R.id.btn_reset).takeIf { it.visibility == View.VISIBLE } }.performClick()
        waitFor("every camera's alerts") { alerts.adapter!!.itemCount.takeIf { it == 3 } }

        activity.findViewById<View>(R.id.txt_date_filter).performClick()
        val dates = waitFor("the date filter") { activity.screen as? DateTimeFilterFragment }
        dates.requireView().findViewById<View>(R.id.txt_date).performClick()
        val picker = waitFor("the calendar") { activity.supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") as? MaterialDatePicker<*> }
        // OK is pressed without picking a day, so the picker's preselected day is taken. Two
        // alerts (a1, a2) are expected afterwards, and a3 is not among them.
        waitFor("its OK button") { picker.dialog?.findViewById<View>(com.google.android.material.R.id.confirm_button) }.performClick()
        // The label reads "Date" until a day is set, so any other text shows that the choice
        // reached the filter screen before Apply.
        waitFor("the day chosen") { dates.requireView().findViewById<TextView>(R.id.txt_date).text.toString().takeIf { it != "Date" } }
        dates.requireView().findViewById<View>(R.id.btn_apply_filter).performClick()
        waitFor("today's alerts") { alerts.adapter!!.itemCount.takeIf { it == 2 } }

        // Position 0 is the newest alert: a1, one minute old, comes before a2 at two minutes. Its
        // yes button is expected to store "approved" on a1, which was the first row seeded.
        waitFor("the newest alert") { alerts.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.unselected_btn_yes).performClick()
        waitFor("the answer stored") { backend.collection("alerts")[0].get("state")?.asString?.takeIf { it == "approved" } }
        waitFor("the answer shown") {
            alerts.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txt_unselected_action)
                ?.text?.toString()?.takeIf { it == "You recognised this person" }
        }
        alerts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.unselected_layout_id).performClick()
        waitFor("the open card") {
            alerts.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.id_item_alert_selected)?.takeIf { it.visibility == View.VISIBLE }
        }
        alerts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_selected_alert_id).performClick()
        val image = waitFor("the full-screen image") { activity.screen as? FullScreenImageFragment }
        // The argument has to be a1's large URL and not its thumbnail.
        assertEquals("http://127.0.0.1:1/a1.jpg", image.requireArguments().getString("image_key"))
    }

    @Test
    fun filtersBoundTheAlertsByTimeOfDayCameraAndDetection() {
        val phone = "9990007777"
        signedInUser(phone)
        // day is yesterday at 00:00:00.000 local time, and every alert below falls on that day.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // For example, at(10, 30) = day + (10 * 60 + 30) * 60,000 = day + 37,800,000 ms.
        fun at(hour: Int, minute: Int) = day + (hour * 60L + minute) * 60_000L
        backend.collection("alerts").add(alert(phone, "early", "c1", "unknown", at(9, 30)))
        backend.collection("alerts").add(alert(phone, "front", "c1", "unknown", at(10, 30)))
        backend.collection("alerts").add(alert(phone, "garage", "c2", "unknown", at(10, 45)))
        // edge falls 30 seconds past the filter's 11:00 end but is expected in the result, so the
        // end bound has to reach at least 11:00:30.
        backend.collection("alerts").add(alert(phone, "edge", "c1", "unknown", at(11, 0) + 30_000))
        backend.collection("alerts").add(alert(phone, "late", "c1", "unknown", at(11, 30)))
        backend.collection("alerts").add(alert(phone, "friend", "c1", "known", at(10, 40)))
        // The fragment is never attached. Injecting it only gives this test the alertViewModel
        // from the app's component.
        val fragment = AlertFragment().also { appComponent.alertComponent().create().inject(it) }
        val viewModel = fragment.alertViewModel
        val tenToEleven = DateTimeFilter().apply {
            date = day; selectedStartHour = 10; selectedStartMinute = 0; selectedEndHour = 11; selectedEndMinute = 0
        }
        fun shown(cameras: List<String>?, detection: String = "unknown"): List<String> {
            val adapter = AlertAdapter(fragment)
            val scope = CoroutineScope(Dispatchers.Main)
            // Passing true makes fetchAlerts build a new flow from these filters. The last
            // assertion shows that false returns the flow it already holds.
            scope.launch { viewModel.fetchAlerts(detection, cameras, tenToEleven, true).collectLatest { adapter.submitData(it) } }
            // This returns on the first load that yields any items, so a filter that matches
            // nothing would time out here instead of returning an empty list.
            waitFor("the alerts loaded") { adapter.snapshot().items.takeIf { adapter.itemCount > 0 } }
            return adapter.snapshot().items.map { it.id }.also { scope.cancel() }
        }
        // Expected newest first: edge (11:00:30), garage (10:45), front (10:30). early and late
        // fall outside 10:00 to 11:00, and friend is "known".
        assertEquals(listOf("edge", "garage", "front"), shown(null))
        assertEquals(listOf("garage"), shown(listOf("c2")))
        assertEquals(listOf("friend"), shown(null, "known"))
        // Until a refresh, the filters are not read again.
        val current = viewModel.fetchAlerts("unknown", null, null, false)
        // A different detection, camera list and filter with refresh false still give back the
        // same flow instance.
        assertSame(current, viewModel.fetchAlerts("known", listOf("c1"), tenToEleven, false))
    }

    @Test
    fun onlyUnknownVisitorsCanBeAnswered() {
        val phone = "9990008888"
        signedInUser(phone)
        backend.collection("alerts").add(alert(phone, "stranger", "c1", "unknown", System.currentTimeMillis()))
        backend.collection("alerts").add(alert(phone, "friend", "c1", "known", System.currentTimeMillis()))
        val viewModel = AlertFragment().also { appComponent.alertComponent().create().inject(it) }.alertViewModel
        fun answer(id: String, state: String): Boolean {
            // waitFor returns the first non-null value it reads, so any value left from the
            // previous answer has to be gone before this call. clearAlertStateUpdated runs first
            // for that reason.
            viewModel.clearAlertStateUpdated()
            viewModel.updateAlertState(id, state)
            return waitFor("the answer to $id") { viewModel.alertStateUpdated.value }
        }
        assertEquals(true, answer("stranger", "rejected"))
        assertEquals("rejected", backend.collection("alerts")[0].get("state").asString)
        // friend is a "known" detection and nobody has no row, so both are expected to report
        // false.
        assertEquals(false, answer("friend", "approved"))
        assertEquals(false, answer("nobody", "approved"))
        // The refused answer leaves friend, the second row added, with no state field.
        assertEquals(null, backend.collection("alerts")[1].get("state"))
    }
}
