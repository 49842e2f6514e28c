/*
 * Exercises the Requests tab and the Services screen through the bottom-bar activity on a paused
 * looper. Each test asserts both what the screens show and what the backend's requests collection
 * holds afterwards. openRequests signs in, selects the tab and waits until both lists have a
 * laid-out child, so row can then find rows by their txt_name text. pick drives the date-and-time
 * picker dialog and returns the exact millisecond time it set. The security package test compares
 * those values with the stored start_time and end_time.
 */
package com.sydarix.app.request

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.home.HomeFragment
import com.sydarix.app.request.fragment.AdditionalRequestFragment
import com.sydarix.app.request.fragment.LocationMonitoringFragment
import com.sydarix.app.request.fragment.LocationMonitoringKnowMoreFragment
import com.sydarix.app.request.fragment.OneTimeCheckFragment
import com.sydarix.app.request.fragment.OneTimeCheckKnowMoreFragment
import com.sydarix.app.request.fragment.RequestFragment
import com.sydarix.app.request.fragment.SecurityPackageFragment
import com.sydarix.app.request.fragment.SecurityPackageKnowMoreFragment
import com.sydarix.app.request.fragment.ThankYouRequestFragment
import com.sydarix.app.services.ServicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RequestTest : MenuScreens() {

    /**
     * Every test signs in as this number, and the one-time check test expects it as the stored
     * request's phone.
     */
    private val phone = "9876500031"

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()


    /**
     * The collection is read on each call, so assertions see what the backend stored after the
     * last tap.
     */
    private fun requests(): List<JsonObject> = backend.collection("requests")

    /** The Requests tab, once both its lists have loaded. */
    private fun openRequests(): Pair<NewBottomBarActivity, View> {
        signedInUser(phone)
        val home = openHome()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.requestFragment
        val v = shown<RequestFragment>(home).requireView()
        for (list in listOf(R.id.rv_quick_request, R.id.rv_security_packages)) {
            val rv = v.findViewById<RecyclerView>(list)
            // The block yields null until the list has items and its first child is laid out. row
            // only searches laid-out children, so it depends on this wait.
            waitFor("the list $list") { rv.adapter?.itemCount?.takeIf { it > 0 }?.let { rv.getChildAt(0) } }
        }
        return home to v
    }

    private fun row(v: View, list: Int, name: String): View {
        val rv = v.findViewById<RecyclerView>(list)
        // first throws when no laid-out row has that name, which fails the test instead of
        // returning null.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.text(R.id.txt_name) == name }
    }

    /**
     * From the Requests tab a one-time check is asked for with the checks the user picks;
     * it is kept for the user, and the thank-you screen leads back home.
     */
    @Test
    fun oneTimeCheckFromTheRequestsTabIsKeptAndThanked() {
        val (home, v) = openRequests()
        // Escort is listed with its coming-soon badge visible.
        assertEquals(View.VISIBLE, row(v, R.id.rv_quick_request, "Escort").findViewById<View>(R.id.img_coming_soon).visibility)
        row(v, R.id.rv_quick_request, "One-time check").performClick()
        shown<OneTimeCheckKnowMoreFragment>(home).requireView().findViewById<View>(R.id.btn_ok).performClick()
        val form = shown<OneTimeCheckFragment>(home).requireView()
        form.findViewById<View>(R.id.layout_check_vehicles).performClick() // off
        form.findViewById<View>(R.id.layout_check_gates).performClick() // on
        form.findViewById<TextInputEditText>(R.id.et_notes).setText("Back gate latch")
        form.findViewById<View>(R.id.btn_done).performClick()

        val thanks = shown<ThankYouRequestFragment>(home).requireView()
        // single fails if the Done tap stored no request or more than one.
        val request = requests().single()
        assertEquals("one_time_check", request.get("type").asString)
        assertEquals(phone, request.get("phone").asString)
        assertEquals("Back gate latch", request.get("notes").asString)
        val actions = request.getAsJsonObject("actions")
        // Gates and vehicles each get one tap, and the expected flags are doors and gates true,
        // windows and vehicle false. So the form opened with doors and vehicles ticked and gates
        // and windows not.
        assertEquals(listOf(true, true, false, false), listOf("check_doors", "check_gates", "check_windows", "check_vehicle").map { actions.get(it).asBoolean })
        thanks.findViewById<View>(R.id.btn_go_to_home).performClick()
        shown<HomeFragment>(home)
        // Both the shown fragment and the navigation destination are checked after Go to home.
        assertEquals(R.id.homeFragment, nav(home).currentDestination!!.id)
    }

    private fun pick(field: View, dayOffset: Int, hour: Int): Long {
        field.performClick()
        // The block yields the newest dialog only while it is showing, cast to AlertDialog so its
        // positive button can be reached.
        val dialog = waitFor("the date picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog? }
        // The target is dayOffset days from now at hour:00:00.000, e.g. offset 2 and hour 18 gives
        // 18:00 two days ahead. Zeroing the minutes, seconds and milliseconds lets the returned
        // value equal the stored time exactly.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, dayOffset); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Searches the dialog's view tree depth first and returns the first
        // SingleDateAndTimePicker, or null when there is none.
        fun find(g: View): SingleDateAndTimePicker? = g as? SingleDateAndTimePicker ?: (g as? ViewGroup)?.let { p -> (0 until p.childCount).firstNotNullOfOrNull { find(p.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setDefaultDate(c.time)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the positive button's handling reach the form before the
        // caller taps Done.
        shadowOf(Looper.getMainLooper()).idle()
        return c.timeInMillis
    }

    /**
     * Security packages: the form shows the package's own labels, checks address, start, end and
     * their order (one error at a time, nothing sent), then sends the picked times.
     */
    @Test
    fun securityPackageFormChecksItsFieldsInOrderThenSendsThePickedTimes() {
        val (home, v) = openRequests()
        row(v, R.id.rv_security_packages, "Event security").performClick()
        shown<SecurityPackageKnowMoreFragment>(home).requireView().findViewById<View>(R.id.btn_ok).performClick()
        val form = shown<SecurityPackageFragment>(home).requireView()
        // The block yields null until the Done button's label names this package.
        waitFor("the package's labels") { form.text(R.id.btn_done).takeIf { it == "Book Event security" } }
        // Lists the visible error views by resource entry name, so each assertion states exactly
        // which single error is on.
        fun errors() = listOf(R.id.txt_address_1_error, R.id.txt_start_time_error, R.id.txt_end_time_error).filter { form.findViewById<View>(it).visibility == View.VISIBLE }.map { home.resources.getResourceEntryName(it) }
        val done = form.findViewById<View>(R.id.btn_done)

        done.performClick()
        assertEquals(listOf("txt_address_1_error"), errors())
        form.findViewById<TextInputEditText>(R.id.et_address_1).setText("12 Lake Road")
        done.performClick()
        assertEquals(listOf("txt_start_time_error"), errors())
        // Start is 18:00 two days ahead. The first end, 09:00 of the same day, lies before it, and
        // the later end at 23:00 lies after it.
        val start = pick(form.findViewById(R.id.et_start_time), 2, 18)
        done.performClick()
        assertEquals(listOf("txt_end_time_error"), errors())
        pick(form.findViewById(R.id.et_end_time), 2, 9)
        done.performClick()
        // The order error appears as a message rather than through the three error views, and no
        // request reaches the backend.
        waitForText(home, "Start date should be less than end date.")
        assertTrue(requests().isEmpty())

        val end = pick(form.findViewById(R.id.et_end_time), 2, 23)
        done.performClick()
        shown<ThankYouRequestFragment>(home)
        val request = requests().single()
        assertEquals("event_security", request.get("type").asString)
        assertEquals("12 Lake Road", request.get("address_line_1").asString)
        assertEquals(start, request.get("start_time").asLong)
        assertEquals(end, request.get("end_time").asLong)
        // No landmark was entered, and the stored request has no landmark key at all.
        assertTrue(!request.has("landmark"))
    }

    /**
     * Location monitoring is sent with its notes; the additional request sheet refuses an empty
     * request and sends a written one, and the Requests screen confirms it.
     */
    @Test
    fun locationMonitoringAndAnAdditionalRequestAreKept() {
        val (home, v) = openRequests()
        v.findViewById<View>(R.id.cl_additional_request).performClick()
        val sheet = shown<AdditionalRequestFragment>(home).requireView()
        val text = sheet.findViewById<TextInputEditText>(R.id.et_additional_request)
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        // The empty submit sets the field's error to this string. The single lookup below shows it
        // stored no additional_feature request.
        assertEquals(home.getString(R.string.enter_valid_additional_request), text.error.toString())
        text.setText("Guard for a wedding")
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        waitForText(home, "Our team will call you to discuss details and confirm")
        // Filtering by type lets single work while other requests sit in the same collection.
        assertEquals("Guard for a wedding", requests().single { it.get("type").asString == "additional_feature" }.get("message").asString)

        row(shown<RequestFragment>(home).requireView(), R.id.rv_quick_request, "Location monitoring").performClick()
        shown<LocationMonitoringKnowMoreFragment>(home).requireView().findViewById<View>(R.id.btn_ok).performClick()
        val form = shown<LocationMonitoringFragment>(home).requireView()
        form.findViewById<TextInputEditText>(R.id.et_notes).setText("Nights this week")
        form.findViewById<View>(R.id.btn_done).performClick()
        shown<ThankYouRequestFragment>(home)
        assertEquals("Nights this week", requests().single { it.get("type").asString == "location_monitoring" }.get("notes").asString)
    }

    /** A request the server can't take says so, and the "Please wait" ends with it. */
    @Test
    fun aRequestThatFailsEndsTheWait() {
        val (home, v) = openRequests()
        row(v, R.id.rv_quick_request, "Location monitoring").performClick()
        shown<LocationMonitoringKnowMoreFragment>(home).requireView().findViewById<View>(R.id.btn_ok).performClick()
        // Stopping the backend before Done makes the call fail, which brings up the error text.
        backend.stop()
        shown<LocationMonitoringFragment>(home).requireView().findViewById<View>(R.id.btn_done).performClick()
        waitForText(home, "Some thing went wrong")
        // The newest dialog, the wait shown during the call, must be closed once the failure is
        // reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Services: the list for the user's feature comes from the app's configuration. */
    @Test
    fun servicesListShowsTheHomeFeaturesServices() {
        signedInUser(phone)
        val home = openHome()
        nav(home).navigate(R.id.servicesFragment)
        val v = shown<ServicesFragment>(home).requireView()
        val list = v.findViewById<RecyclerView>(R.id.rv_services)
        // The block yields null until the list has items, and exactly three services are expected.
        assertEquals(3, waitFor("the services") { list.adapter?.itemCount?.takeIf { it > 0 } })
        assertEquals("Services for your home", v.text(R.id.txt_title))

        // A configuration that can't be fetched ends the loading, with no services.
        System.setProperty("remote.config", "/nonexistent/remote-config.xml")
        // The property points at a file that does not exist, and the finally block clears it even
        // when an assertion fails.
        try {
            v.findViewById<View>(R.id.img_back_arrow).performClick()
            nav(home).navigate(R.id.servicesFragment)
            // Going back and navigating again opens the screen once more. The block yields true
            // only once the newest dialog has stopped showing.
            waitFor("the loading to end") { true.takeIf { !ShadowDialog.getLatestDialog().isShowing } }
            // The adapter is read from the fragment shown now, and after the failed fetch it holds
            // no rows.
            assertEquals(0, shown<ServicesFragment>(home).requireView().findViewById<RecyclerView>(R.id.rv_services).adapter!!.itemCount)
        } finally {
            System.clearProperty("remote.config")
        }
    }
}
