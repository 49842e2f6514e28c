// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), plain: there
// is no push server here, so nothing delivers messages by itself; whoever has one hands it to
// onMessageReceived, on a worker thread as FCM does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
