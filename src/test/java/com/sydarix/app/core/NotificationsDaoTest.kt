/*
 * Uses the singleton database's notifications DAO in three steps. It observes the full list as
 * LiveData and inserts two notifications on a worker thread, then marks the older one read.
 * Finally it waits for an emission that shows both in the expected order and state.
 */
package com.sydarix.app.core

import com.sydarix.app.AppTest
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.notifications.model.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The app's Room database (hand-written App56Database_Impl and NotificationsDao_Impl), at the DAO
 * level: notifications stored, listed newest first and marked read.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationsDaoTest : AppTest() {

    @Test
    fun notificationsAreListedNewestFirstAndMarkedRead() {
        val dao = App56Database.getInstance().notificationsDao()
        val lists = ArrayList<List<Notification>>()
        // observeForever needs no lifecycle; every emission, including intermediate ones, is
        // appended.
        dao.getAllNotifications().observeForever { lists.add(it) }
        var older = 0L
        var newer = 0L
        // Room refuses the main thread, as the app's callers know.
        Thread {
            // insert returns the new row's id, used both to mark it read and to pick these rows
            // out of the list.
            older = dao.insert(Notification("Visitor", "Ravi at the gate", notificationReceived = 1_000L))
            newer = dao.insert(Notification("Alert", "Motion at the door", notificationReceived = 2_000L))
            dao.markAsRead(older)
        }.apply { start(); join() }

        // Filters to these two ids, because the shared database may hold other rows. It waits for
        // an emission with both present and one read, since earlier emissions can show a partial
        // state.
        val shown = waitFor("both notifications listed") {
            lists.lastOrNull()?.filter { it.notificationId == older || it.notificationId == newer }
                ?.takeIf { l -> l.size == 2 && l.any { it.notificationRead } }
        }
        // Newest first by notificationReceived: 2_000 before 1_000.
        assertEquals(listOf("Alert", "Visitor"), shown.map { it.notificationTitle })
        assertEquals(listOf(false, true), shown.map { it.notificationRead })
    }
}
