/*
 * Covers the Secure screen through the bottom-bar activity. It schedules a vigil with
 * ScheduleVigilFragment's calendar and time lists and checks what refuses a vigil. It also covers
 * the extra-guard call-back request and how an additional request's result is posted. tapDay turns
 * the calendar to a date's month, finds the day cell by walking every view under that month with
 * views, and clicks the cell's parent. pickTime scrolls a time list and clicks a row by adapter
 * position. epoch gives the milliseconds that the stored vigil's from_time and to_time are
 * compared with.
 */
package com.sydarix.app.secure

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.calendarview.CalendarView
import com.sydarix.app.request.fragment.AdditionalRequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SecureTest : MenuScreens() {

    private val phone = "9876500041"

    private fun openSecure(): Pair<NewBottomBarActivity, View> {
        signedInUser(phone)
        val home = openHome()
        nav(home).navigate(R.id.secureFragment)
        return home to shown<SecureFragment>(home).requireView()
    }

    /**
     * Returns v followed by all its descendants, depth first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps [date]'s cell in the vigil calendar, turning to its month first. */
    private fun tapDay(calendar: CalendarView, date: LocalDate) {
        calendar.scrollToDate(date)
        // The header text is the month name with only its first letter upper case, then a space
        // and the year, e.g. a day in March gives March followed by its year.
        val title = date.month.name.lowercase().replaceFirstChar { it.uppercase() } + " " + date.year
        val cell = waitFor("$date in the calendar") {
            // Only month views that are direct children of the calendar and carry the matching
            // header are searched for the day number.
            views(calendar).firstOrNull { it.findViewById<TextView>(R.id.exFourHeaderText)?.text == title && it.parent == calendar }
                ?.let { month -> views(month).firstOrNull { it.id == R.id.exFourDayText && (it as TextView).text == date.dayOfMonth.toString() } }
        }
        (cell.parent as View).performClick()
    }

    private fun pickTime(sheet: View, list: Int, position: Int) {
        val rv = sheet.findViewById<RecyclerView>(list)
        // The row must be scrolled into view before its view holder exists.
        rv.scrollToPosition(position)
        waitFor("time row $position") { rv.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    private fun epoch(date: LocalDate, hour: Int) = date.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Secure: a vigil over the nights of two chosen days is scheduled with the chosen
     * hours, kept for the user, and the success screen leads home.
     */
    @Test
    fun vigilOverTwoDaysIsScheduledAndLeadsToTheSuccessScreen() {
        val (home, v) = openSecure()
        v.findViewById<View>(R.id.btn_schedule_vigil).performClick()
        val sheet = shown<ScheduleVigilFragment>(home).requireView()
        val calendar = sheet.findViewById<CalendarView>(R.id.exFourCalendar)
        val first = LocalDate.now().plusDays(1)
        tapDay(calendar, first)
        tapDay(calendar, first.plusDays(1))
        // Start position 21 and end position 6 are the hours asserted below, 9 pm and 6 am.
        pickTime(sheet, R.id.rv_start_time, 21)
        pickTime(sheet, R.id.rv_end_time, 6)
        assertEquals("9:00 pm - 6:00 am", sheet.findViewById<TextView>(R.id.txt_time_range).text.toString())
        sheet.findViewById<View>(R.id.btn_next).performClick()

        assertEquals(RequestVigilSuccessActivity::class.java.name, nextActivity(home).component!!.className)
        val vigil = backend.collection("vigils").single()
        assertEquals(phone, vigil.get("phone").asString)
        // The vigil runs from 21:00 on the first day to 06:00 on the next, in the system time
        // zone.
        assertEquals(epoch(first, 21), vigil.get("from_time").asLong)
        assertEquals(epoch(first.plusDays(1), 6), vigil.get("to_time").asLong)
        // Moving on to the success activity also finishes the home activity.
        assertTrue(home.isFinishing)
    }

    /**
     * A vigil needs at least an hour (nothing is sent for an empty range) and days outside the next
     * four weeks cannot be chosen; an extra guard, once confirmed, is asked for and acknowledged.
     */
    @Test
    fun vigilRefusesAnEmptyRangeAndAnExtraGuardIsRequested() {
        val (home, v) = openSecure()
        v.findViewById<View>(R.id.btn_schedule_vigil).performClick()
        val sheet = shown<ScheduleVigilFragment>(home).requireView()
        val calendar = sheet.findViewById<CalendarView>(R.id.exFourCalendar)
        val range = sheet.findViewById<TextView>(R.id.txt_date_range)
        val later = LocalDate.now().plusWeeks(4).plusDays(1) // past the bookable window; the day before today when that month is not shown
        // If the day past the window falls beyond next month, yesterday is tapped instead. Either
        // way the range label must keep its select-date text.
        tapDay(calendar, later.takeIf { YearMonth.from(it) <= YearMonth.now().plusMonths(1) } ?: LocalDate.now().minusDays(1))
        assertEquals(home.getString(R.string.str_select_date), range.text.toString())
        tapDay(calendar, LocalDate.now().plusDays(1))
        // Tomorrow is accepted, so the range label changes.
        assertTrue(range.text.toString() != home.getString(R.string.str_select_date))
        sheet.findViewById<View>(R.id.btn_next).performClick()
        // No hours were picked, so Next shows the minimum-hour toast and no vigil is stored.
        assertEquals("Please select at least min 1 hour for vigil", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.collection("vigils").isEmpty())
        sheet.findViewById<View>(R.id.img_schedule_vigil_close).performClick()

        v.findViewById<View>(R.id.cl_request_guard).performClick()
        // The newest showing dialog that contains the call-back button is taken as the extra guard
        // dialog.
        val dialog = waitFor("the extra guard dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btn_request_call_back) != null } }
        dialog.findViewById<View>(R.id.btn_request_call_back).performClick()
        waitForText(home, "Our team will call you to discuss details and confirm")
        assertEquals(phone, backend.collection("extra_guard_requests").single().get("phone").asString)

        // An additional request's result is shown once: the screen stays up after it is cleared.
        val results = ArrayList<Boolean?>()
        // Every value posted to additionalRequest is recorded, including the null it is reset to.
        home.newBottomBarViewModel.additionalRequest.observeForever(Observer<Boolean?> { results.add(it) })
        v.findViewById<View>(R.id.cl_additional_request).performClick()
        val request = shown<AdditionalRequestFragment>(home).requireView()
        request.findViewById<TextInputEditText>(R.id.et_additional_request).setText("Guard for a wedding")
        request.findViewById<View>(R.id.btn_submit).performClick()
        // The block yields the list only when it is exactly true then null, meaning the result was
        // posted once and then cleared.
        waitFor("the result shown, then cleared") { results.takeIf { it == listOf(true, null) } }
        // After the clear, the Secure screen is still the one shown.
        shown<SecureFragment>(home)
    }
}
