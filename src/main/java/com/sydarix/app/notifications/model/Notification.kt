package com.sydarix.app.notifications.model

import java.util.Date

/**
 * notificationReceived defaults to the creation time in epoch milliseconds.
 */
data class Notification (
        val notificationTitle:String,
        val notificationDesc:String,
        val notificationId:Long = 0,
        val notificationRead:Boolean = false,
        val notificationReceived:Long = Date().time)
