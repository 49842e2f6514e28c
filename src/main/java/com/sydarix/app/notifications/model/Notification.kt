/*
 * Room entity for one stored notification; an id left at 0 is generated on insert, and the
 * received time defaults to epoch milliseconds at creation.
 */
package com.sydarix.app.notifications.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "notification_table")
data class Notification (
        val notificationTitle:String,
        val notificationDesc:String,
        @PrimaryKey(autoGenerate = true)
        val notificationId:Long = 0,
        val notificationRead:Boolean = false,
        val notificationReceived:Long = Date().time)
