// Stand-in for com.moe.pushlibrary.MoEHelper (MoEngage SDK), plain: events and user attributes are
// written to the log.
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import com.moengage.core.Properties;

import java.util.Map;

public class MoEHelper {
    private static final String TAG = "MoEHelper";
    private static final MoEHelper INSTANCE = new MoEHelper();

    private MoEHelper() {
    }

    /**
     * Context is ignored, and each method below only logs, where MoEngage stores the data and
     * sends it.
     */
    public static MoEHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void trackEvent(String eventName, Properties properties) {
        Log.d(TAG, "event " + eventName + " " + properties);
    }

    public void setUserAttribute(Map<String, Object> attributes) {
        Log.d(TAG, "attributes " + attributes);
    }

    public void setUniqueId(String id) {
        Log.d(TAG, "unique id " + id);
    }

    public void setAlias(String alias) {
        Log.d(TAG, "alias " + alias);
    }

    public void setFullName(String name) {
        Log.d(TAG, "full name " + name);
    }

    public void setNumber(String number) {
        Log.d(TAG, "number " + number);
    }

    public void setEmail(String email) {
        Log.d(TAG, "email " + email);
    }

    public void logoutUser() {
        Log.d(TAG, "logout");
    }
}
