/*
 * Covers the paged visitor log, an entry's detail and deletion, and approving or declining a
 * visitor at the gate, against the test backend. visitor builds records with decreasing check-in
 * times, so a lower n is newer. pushGateRequest sends the push that opens the approve/decline
 * pop-up, and popup waits for that dialog. The last test calls the paging source directly with a
 * load size of 5. It checks cursors, a day filter, excluding other users' visitors, and an error
 * result on a refused token.
 */
package com.sydarix.app.visitors

import android.view.View
import android.widget.TextView
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.access.appComponent
import com.sydarix.app.access.await
import com.sydarix.app.access.screen
import com.sydarix.app.access.startBottomBar
import com.sydarix.app.access.ultron
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.visitors.data.VisitorHistoryPagingSource
import com.sydarix.app.visitors.network.VisitorApiService
import com.sydarix.app.visitors.network.models.VisitorHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The visitor log (paged), an entry's detail, and approving or declining a visitor at the gate. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VisitorsTest : AppTest() {

    /**
     * The default check-in is n minutes ago, so v0 is the newest. Callers can pass an exact time
     * instead.
     */
    private fun visitor(phone: String, n: Int, checkIn: Long = System.currentTimeMillis() - n * 60_000L) = JsonObject().apply {
        addProperty("id", "v$n"); addProperty("phone", phone); addProperty("name", "Visitor $n"); addProperty("check_in_time", checkIn)
        add("image", JsonObject().apply { addProperty("large", "http://127.0.0.1:1/v$n.jpg"); addProperty("thumbnail", "http://127.0.0.1:1/v$n-t.jpg") })
    }

    /** A gate request for visitor [id], pushed as the backend pushes it. */
    private fun pushGateRequest(id: String) =
        push("title" to "Visitor at the gate", "body" to "Approve or decline", "screen_name" to "visitor_action_pop_up", "id" to id)

    /**
     * Only a showing dialog with an allow button counts as the visitor pop-up.
     */
    private fun popup() = waitFor("the visitor pop-up") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btn_allow) != null }
    }

    @Test
    fun visitorLogPagesShowsAndDeletesAnEntryAndAGateVisitorIsApproved() {
        val phone = "9990004444"
        // Twenty entries: the log first shows 15, and scrolling to the 15th row (position 14)
        // loads the remaining 5.
        for (n in 0 until 20) backend.collection("visitors").add(visitor(phone, n))
        val activity = startBottomBar(phone, R.id.visitorHistoryFragment)
        waitFor("the visitor log") { activity.screen as? VisitorHistoryFragment }
        val log = activity.findViewById<RecyclerView>(R.id.rv_visitor_history)
        waitFor("the first page") { log.adapter!!.itemCount.takeIf { it == 15 } }
        log.scrollToPosition(14)
        waitFor("the next page") { log.adapter!!.itemCount.takeIf { it == 20 } }
        log.scrollToPosition(0)
        // Position 0 is the newest entry, v0.
        waitFor("the newest entry") { log.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.top).performClick()
        val detail = waitFor("the entry") { activity.screen as? VisitorDetailFragment }
        waitFor("its name") { detail.view?.findViewById<TextView>(R.id.txt_visitor_name)?.text?.toString()?.takeIf { it == "Visitor 0" } }
        detail.requireView().findViewById<View>(R.id.btn_delete_entry).performClick()
        // Deleting removes v0 from the backend, and the refreshed log then starts with Visitor 1.
        waitFor("the entry deleted") { backend.collection("visitors").takeIf { it.none { v -> v.get("id").asString == "v0" } } }
        waitFor("the log without it") {
            log.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txt_visitor_name)?.text?.toString()?.takeIf { it == "Visitor 1" }
        }

        val gate = visitor(phone, 99, System.currentTimeMillis())
        backend.collection("visitors").add(gate)
        pushGateRequest("v99")
        popup().findViewById<View>(R.id.btn_allow).performClick()
        // Approval is read from the same JsonObject that was added to the collection, so the
        // backend changes that record directly.
        waitFor("the visitor approved") { gate.get("state")?.asString?.takeIf { it == "approved" } }
    }

    @Test
    fun gateVisitorIsDeclinedAndAnExpiredRequestIsNotShown() {
        val phone = "9990009999"
        val waiting = visitor(phone, 1, System.currentTimeMillis())
        // expires_in lies one second in the past, so this request has already expired.
        val expired = visitor(phone, 2).apply { addProperty("expires_in", System.currentTimeMillis() - 1000) }
        backend.collection("visitors").add(waiting)
        backend.collection("visitors").add(expired)
        val activity = startBottomBar(phone)
        pushGateRequest("v1")
        val shown = popup()
        shown.findViewById<View>(R.id.btn_do_not_allow).performClick()
        waitFor("the visitor declined") { waiting.get("state")?.asString?.takeIf { it == "declined" } }
        // Declining also closes the pop-up.
        assertFalse(shown.isShowing)

        pushGateRequest("v2")
        // The expired request is still fetched into the view model.
        waitFor("the expired request fetched") { activity.newBottomBarViewModel.visitorResponse.value?.data?.id?.takeIf { it == "v2" } }
        // No new dialog opens: the latest dialog is still the declined one, and the expired
        // visitor's state stays unset.
        assertTrue(ShadowDialog.getLatestDialog() === shown)
        assertNull(expired.get("state"))
    }

    @Test
    fun logPagesFollowTheCursorAndDayAndFailOnHttpErrors() {
        val phone = "9990001010"
        signedInUser(phone)
        val twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L
        for (n in 0 until 7) backend.collection("visitors").add(visitor(phone, n))
        backend.collection("visitors").add(visitor(phone, 7, twoDaysAgo))
        backend.collection("visitors").add(visitor("9000000000", 8))
        // The fragment is created only to inject its dependencies and take its view model. It is
        // never shown.
        val viewModel = VisitorHistoryFragment().also { appComponent.visitorComponent().create().inject(it) }.visitorHistoryViewModel
        val service = ultron().create(VisitorApiService::class.java)
        // No key means a Refresh load; a key means an Append from that cursor. Both ask for 5
        // items, and await runs the suspending load.
        fun page(date: String?, key: String?) = await {
            VisitorHistoryPagingSource(service, date, viewModel).load(
                if (key == null) PagingSource.LoadParams.Refresh(null, 5, false) else PagingSource.LoadParams.Append(key, 5, false)
            )
        }

        val first = page(null, null) as PagingSource.LoadResult.Page<String, VisitorHistory>
        assertEquals(listOf("v0", "v1", "v2", "v3", "v4"), first.data.map { it.id })
        val last = page(null, first.nextKey) as PagingSource.LoadResult.Page<String, VisitorHistory>
        // The second page holds the last three of this user's entries, including v7 from two days
        // ago. The other phone's v8 never appears, and the null next key ends the log.
        assertEquals(listOf("v5", "v6", "v7"), last.data.map { it.id })
        assertNull("the last page ends the log", last.nextKey)
        // The day filter is the date of two days ago as yyyy-MM-dd in the default locale. It
        // returns only v7.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(twoDaysAgo))
        assertEquals(listOf("v7"), (page(day, null) as PagingSource.LoadResult.Page<String, VisitorHistory>).data.map { it.id })

        // With a token the server refuses, load returns an Error result instead of throwing.
        UserInfoLocal.storeUserToken("not-a-token")
        assertTrue(page(null, null) is PagingSource.LoadResult.Error)
    }
}
