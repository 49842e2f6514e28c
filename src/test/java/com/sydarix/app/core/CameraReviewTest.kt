/*
 * Two tests cover the camera recording index at two levels. The first drives a SimCameraReview end
 * to end: it sets the save path and a listener, then connects. A blocking queue hands the
 * listener's message types to the test thread, which waits for 4233 before checking the SQLite
 * file written into the camera's folder. The second builds an index database by hand, feeds its
 * bytes to ReviewDBHelper.saveFile in chunks, then reads recordings and events back and deletes
 * one event.
 */
package com.sydarix.app.core

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import com.LORROTEC.SimCameraReview
import com.LORROTEC.SimCtrlInterface
import com.RensaVo.ReviewDBHelper
import com.sydarix.app.AppTest
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.network.models.SimcamMeta
import com.sydarix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Camera playback's recording index: SimCameraReview fetches it from the device (stand-in) and
 * ReviewDBHelper stores it and reads its recordings and events back.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CameraReviewTest : AppTest() {

    /**
     * A getter, so every use fetches the current application rather than holding one from class
     * construction.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theDevicesRecordingIndexIsFetchedStoredAndRead() {
        val camera = SimHomeCamera("cam-1", "C1", "UID-CAM-1", "Door", null, "online", 0L, "simcam", SimcamMeta("", 0))
        // The folder the playback screens give the SDK for this camera.
        val dir = AppUtils.getDatabaseDirPath(Robolectric.buildActivity(Activity::class.java).get(), camera)
        // The listener may be called off the test thread; the blocking queue lets the test wait on
        // it with a timeout.
        val messages = LinkedBlockingQueue<Int>()
        val review = SimCameraReview()
        // Set before initConnect so that the fetched index is saved in the folder the test reads.
        review.initFileSavingPath(dir, "videoList.db")
        review.setReviewListener(object : SimCtrlInterface.ReviewListener {
            // Only the message type is kept; the second argument plays no part in the test.
            override fun receiveMsgListener(msgType: Int, msgIntDate: Int) { messages.add(msgType) }
            override fun DownloadProgressListener(current: Int, total: Int) {}
        })
        // Returns before the index arrives; progress reaches the test only through the queue.
        review.initConnect(context, camera.livestream_id, "admin", camera.simcam_meta.key)
        try {
            // Other message types are skipped. A 15-second silence makes poll return null and ends
            // the loop, so msg is either 4233 or null, and the assertion tells a timeout apart
            // from success.
            var msg: Int?
            do msg = messages.poll(15, TimeUnit.SECONDS) while (msg != null && msg != 4233)
            assertEquals("index stored (4233)", 4233, msg)
            // The stored file is the device's index: both tables are there (no recordings yet).
            val index = File(File(dir), "videoList.db")
            // The file can exist while still empty, so the wait is for a non-empty file.
            waitFor("the index written in the camera's folder") { index.takeIf { it.length() > 0 } }
            assertTrue(review.videoDataList.isEmpty())
            val db = SQLiteDatabase.openDatabase(index.path, null, SQLiteDatabase.OPEN_READONLY)
            // sqlite_master lists every table by name. containsAll, not equality, lets extra
            // tables such as Android's android_metadata pass.
            db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null).use { c ->
                val tables = generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                assertTrue(tables.toString(), tables.containsAll(listOf("video_1min", "video_event")))
            }
            db.close()
        } finally {
            // In finally, so the connection is stopped and closed even when an assertion above
            // fails.
            review.stop()
            review.closeIOTC()
        }
    }

    @Test
    fun storedIndexReadsOldestFirstAndAnEventCanBeDeleted() {
        // An index as a camera with recordings sends it, received in chunks.
        val source = File(context.cacheDir, "device-index.db").apply { delete() }
        // The columns are the ones the ReviewDBHelper reads below compare: timestamp, gm_zone,
        // event_type and details.
        SQLiteDatabase.openOrCreateDatabase(source, null).apply {
            execSQL("CREATE TABLE video_1min (id INTEGER PRIMARY KEY, timestamp INTEGER, event_num INTEGER, save_flag INTEGER, gm_zone REAL)")
            execSQL("CREATE TABLE video_event (id INTEGER PRIMARY KEY, timestamp INTEGER, event_type TEXT, details TEXT)")
            // The rows go in out of order (120, 000, 060), so the oldest-first read shows real
            // sorting, not insertion order.
            for (ts in listOf(1_600_000_120L, 1_600_000_000L, 1_600_000_060L)) {
                execSQL("INSERT INTO video_1min (timestamp, event_num, save_flag, gm_zone) VALUES (?, 1, 1, 5.5)", arrayOf(ts))
            }
            execSQL("INSERT INTO video_event (timestamp, event_type, details) VALUES (?, ?, ?)", arrayOf(1_600_000_070L, "PERSON", "door"))
            // A null details value; the read below turns it into an empty string.
            execSQL("INSERT INTO video_event (timestamp, event_type, details) VALUES (?, ?, ?)", arrayOf(1_600_000_010L, "MOTION", null))
            // Closed before readBytes, so the bytes taken are the finished file.
            close()
        }
        val bytes = source.readBytes()
        // Splits the file into 1000-byte pieces, the last one shorter; saveFile must join them
        // back in order.
        val chunks = bytes.toList().chunked(1000).map { it.toByteArray() }
        // Ends with a slash because the helpers' paths are built as dir + file name.
        val dir = File(context.filesDir, "database/cam-2").absolutePath + "/"

        ReviewDBHelper.saveFile(chunks, dir, "videoList.db")
        // Polling until the length matches the source covers a write that completes after saveFile
        // returns.
        waitFor("the index written") { File(dir + "videoList.db").takeIf { it.length() == bytes.size.toLong() } }

        val data = ReviewDBHelper.getVideoData(context, dir, "videoList.db")
        assertEquals(listOf(1_600_000_000L, 1_600_000_060L, 1_600_000_120L), data.map { it.timestamp })
        // Passes the last recording's gm_zone (5.5); each event comes back carrying that value, as
        // the check below shows.
        val events = ReviewDBHelper.getVideoEvent(context, dir, "videoList.db", data.last().gm_zone)
        // Events come back by timestamp: MOTION at 1_600_000_010 before PERSON at 1_600_000_070.
        assertEquals(listOf("MOTION", "PERSON"), events.map { it.event_type })
        assertEquals(listOf("", "door"), events.map { it.detail })
        assertTrue(events.all { it.gm_zone == 5.5f })

        // The event is picked by its timestamp given as a string, here the PERSON event's.
        ReviewDBHelper.deleteEvent(context, dir, "videoList.db", "1600000070")
        // The gm_zone argument is 0f here; only the remaining event types are compared.
        assertEquals(listOf("MOTION"), ReviewDBHelper.getVideoEvent(context, dir, "videoList.db", 0f).map { it.event_type })
    }
}
