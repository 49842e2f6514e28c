/*
 * Callback the notifications list uses to report which row was tapped.
 */
package com.sydarix.app.notifications.adapter

import com.sydarix.app.notifications.model.Notification

interface NotificationsActionListener {
    fun onNotificationClicked(notification: Notification)
}
