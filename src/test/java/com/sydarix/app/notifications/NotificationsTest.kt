/*
 * Checks the notifications list opened from the home toolbar against two stored entries: one
 * inserted straight into the local database, backdated an hour, and one delivered as a push just
 * after it. The test reads each row's title and whether its typeface is bold. It expects newest
 * first, both bold. It then clicks the older row and waits until only that row loses its bold
 * style. The `waitFor` blocks return null until the list reaches the wanted state.
 */
package com.sydarix.app.notifications

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.notifications.model.Notification
import org.junit.Assert.assertEquals
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationsTest : MenuScreens() {

    /**
     * Job: the toolbar's bell lists the notifications kept on the device (a push is kept as it
     * arrives), newest first and unread in bold; opening one marks it read.
     */
    @Test
    fun listAndReadNotifications() {
        signedInUser("9899900001")
        val dao = App56Database.getInstance().notificationsDao()
        // The insert runs on its own thread, and join() blocks until it has finished, so the row
        // is stored before the push arrives and before the screen opens.
        thread {
            // 3_600_000 ms is one hour, so this entry is older than the push and must sort second.
            dao.insert(Notification("Visitor at the gate", "Ravi is waiting", notificationReceived = System.currentTimeMillis() - 3_600_000))
        }.join()
        push("title" to "Motion alert", "body" to "Front door camera")
        val home = openHome()
        home.findViewById<View>(R.id.toolbar_notif_id).performClick()
        val list = shown<NotificationsFragment>(home).requireView().findViewById<RecyclerView>(R.id.rv_notifications)
        // Only attached child views are read, and they are filtered down to the two known titles,
        // so any other rows on the screen do not change the counts below.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_notification_title) }
            .filter { it.text.toString() in setOf("Visitor at the gate", "Motion alert") }
        // A row counts as unread when its typeface style is exactly BOLD; a null typeface counts
        // as not bold.
        fun shown() = rows().map { it.text.toString() to (it.typeface?.style == Typeface.BOLD) }

        // The block gives null until exactly two matching rows are laid out, so the assertion runs
        // only once both are bound.
        assertEquals(listOf("Motion alert" to true, "Visitor at the gate" to true), waitFor("both listed") { shown().takeIf { it.size == 2 } })
        (rows()[1].parent as View).performClick()
        // Waits until the second row is no longer bold, then checks that the first row is still
        // bold.
        assertEquals(listOf("Motion alert" to true, "Visitor at the gate" to false), waitFor("marked read") { shown().takeIf { !it[1].second } })
    }
}
