/*
 * Exposes the notification list from the local database's DAO as LiveData and marks a single
 * notification read on the IO dispatcher. The write runs in viewModelScope, so it is tied to the
 * view model's lifetime and never blocks the main thread.
 */
package com.sydarix.app.notifications

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.notifications.model.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The notifications kept in the local database.
 */
class NotificationsViewModel @Inject constructor(
    application: Application,
    app56Database: App56Database
) : BaseViewModel(application) {

    private val notificationsDao = app56Database.notificationsDao()

    val notifications: LiveData<List<Notification>> = notificationsDao.getAllNotifications()

    fun markAsRead(notification: Notification) {
        // Already-read notifications skip the database write entirely, so repeated taps on a read
        // row start no coroutine.
        if (notification.notificationRead) return
        viewModelScope.launch(Dispatchers.IO) {
            notificationsDao.markAsRead(notification.notificationId)
        }
    }
}
