/*
 * Checks the help centre's three support actions from the menu. Email must start a SENDTO intent
 * with the user's name in the subject, the support address and a report that begins with the
 * customer and device details. Call must start a dial intent for the support number. With activity
 * checking switched on, the chat tap finds no app to handle it and must show the app's message
 * instead.
 */
package com.sydarix.app.help

import android.content.Intent
import android.view.View
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * In paused looper mode, work posted to the main looper only runs when the looper is idled, which
 * is why the helpers wait rather than read at once.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HelpTest : MenuScreens() {

    /** Job: from the menu's help centre, write to support (with the device report), call support, and chat where no chat app is installed. */
    @Test
    fun contactSupport() {
        signedInUser("9888800001")
        val home = openHome()
        home.findViewById<View>(R.id.nav_bar_help_center).performClick()
        val help = shown<HelpFragment>(home).requireView()

        help.findViewById<View>(R.id.help_email_us).performClick()
        val email = started(Intent.ACTION_SENDTO)
        assertEquals("Asha Rao Issue", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(listOf("support@helpdesk.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val report = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The report is passed as the assertion message, so a failure prints the whole text.
        assertTrue(report, report.startsWith("Customer Information:\nName: Asha Rao\nPhone: +919888800001\n\n\nDevice detail:\nPlatform: android"))

        help.findViewById<View>(R.id.help_call_us).performClick()
        assertEquals("tel:5550100100", started(Intent.ACTION_DIAL).dataString)

        // With checkActivities(true), the shadow throws ActivityNotFoundException for an intent
        // nothing resolves instead of recording it, so the chat tap really fails here.
        shadowOf(app).checkActivities(true)
        help.findViewById<View>(R.id.help_chat_with_whats_app).performClick()
        waitForText(home, "There is no application that support this action")
    }
}
