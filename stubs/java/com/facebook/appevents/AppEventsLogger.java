// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK core), plain: events are
// written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private static String userId;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Events are only written to the log here, while the Facebook SDK queues them and uploads them
     * to Facebook.
     */
    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters + " user " + userId);
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void clearUserData() {
        userId = null;
    }
}
