/*
 * Declares the notification_table operations that NotificationsDao_Impl carries out: a replacing
 * insert, a live newest-first list and an update of the read flag.
 */
package com.sydarix.app.notifications

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sydarix.app.notifications.model.Notification

@Dao
interface NotificationsDao {

    /**
     * Returns the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: Notification): Long

    /**
     * Newest first.
     */
    @Query("SELECT * FROM notification_table ORDER BY notificationReceived DESC")
    fun getAllNotifications(): LiveData<List<Notification>>

    /**
     * An id that matches no row updates nothing and raises no error, and calling it twice leaves
     * the row read.
     */
    @Query("UPDATE notification_table SET notificationRead = 1 WHERE notificationId = :notificationId")
    fun markAsRead(notificationId: Long)
}
