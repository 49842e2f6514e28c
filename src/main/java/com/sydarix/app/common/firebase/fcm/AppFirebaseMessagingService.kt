package com.sydarix.app.common.firebase.fcm

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.notifications.model.Notification
import com.sydarix.app.utils.Constants

/**
 * Receives the app's pushes: each is kept for the notifications list, and a visitor request is
 * handed to the bottom bar, which shows its pop-up. FCM calls onMessageReceived on a worker thread.
 */
class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        App56Database.getInstance().notificationsDao()
            .insert(Notification(data["title"] ?: "", data["body"] ?: ""))
        val visitorId = data[Constants.NotificationKeys.VISITOR_ID]
        if (data[Constants.NotificationKeys.SCREEN_NAME] == Constants.NotificationKeys.SCREEN_VISITOR_ACTION_POP_UP && visitorId != null) {
            sendBroadcast(
                Intent(Constants.NotificationKeys.SCREEN_VISITOR_ACTION_POP_UP)
                    .setPackage(packageName)
                    .putExtra(Constants.NotificationKeys.VISITOR_ID, visitorId)
            )
        }
    }
}
