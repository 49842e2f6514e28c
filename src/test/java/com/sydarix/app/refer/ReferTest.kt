/*
 * Drives the refer-and-save flow end to end on a paused main looper. It seeds seventeen referrals
 * for the signed-in user in the backend and opens the refer screen from the menu. It checks the
 * text handed to the share chooser, then opens the referrals list and scrolls until the second
 * page has loaded and the last row is on screen.
 */
package com.sydarix.app.refer

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReferTest : MenuScreens() {

    /** Job: from the menu, share the referral link, then list every friend who joined, page by page. */
    @Test
    fun shareLinkAndListReferrals() {
        val user = signedInUser("9855500001")
        (1..17).forEach { n ->
            backend.collection("referrals").add(JsonObject().apply {
                // The %02d format gives each friend a distinct two-digit suffix on the referee
                // number, e.g. n = 7 yields 9855500107.
                addProperty("referrer", "9855500001"); addProperty("referee", "98555001%02d".format(n)); addProperty("name", "Friend $n")
            })
        }
        val home = openHome()
        home.findViewById<View>(R.id.nav_bar_refer_and_save).performClick()
        val refer = shown<ReferFragment>(home)
        // The block yields null until the view model's referralLink is set, and invite is pressed
        // only after that.
        waitFor("referral link") { refer.referViewModel.referralLink.value }
        refer.requireView().findViewById<View>(R.id.btn_invite).performClick()
        // The started activity is a chooser: its EXTRA_INTENT holds the send intent whose
        // EXTRA_TEXT is checked.
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected code is read from the user record the backend holds, so the message must
        // quote that record's referral_code.
        val code = user.get("referral_code").asString
        assertEquals("Join me on Sydarix with my code $code: https://invite.example?invitedby=$code", shared.getStringExtra(Intent.EXTRA_TEXT))

        refer.requireView().findViewById<View>(R.id.btn_view_all).performClick()
        val referrals = shown<ReferralsFragment>(home)
        val list = referrals.requireView().findViewById<RecyclerView>(R.id.rv_referrals)
        // Fifteen rows make the first page. Scrolling to its last row, position 14, is followed by
        // a wait for the count to reach 17.
        waitFor("first page") { list.adapter!!.itemCount.takeIf { it == 15 } }
        list.scrollToPosition(14)
        waitFor("the next page") { list.adapter!!.itemCount.takeIf { it == 17 } }
        list.scrollToPosition(16)
        // Position 16 is the seventeenth referral. Its view holder exists only once that row is
        // scrolled into view, so the title check waits for it.
        waitFor("the last row") { list.findViewHolderForAdapterPosition(16) }
        assertEquals("17 friends have joined", referrals.requireView().findViewById<TextView>(R.id.txt_sub_title).text.toString())
        assertEquals(View.VISIBLE, referrals.requireView().findViewById<View>(R.id.layout_referrals_available).visibility)
        assertEquals("Friend 17", (list.findViewHolderForAdapterPosition(16)!!.itemView.findViewById<TextView>(R.id.txt_title)).text.toString())
    }
}
