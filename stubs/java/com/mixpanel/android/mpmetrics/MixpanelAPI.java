// Stand-in for com.mixpanel.android.mpmetrics.MixpanelAPI (Mixpanel Android SDK), plain: events are
// written to the log; identity and super properties are kept in memory.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class MixpanelAPI {
    private static final String TAG = "MixpanelAPI";
    private static MixpanelAPI instance;
    private final JSONObject superProperties = new JSONObject();
    private final People people = new People();
    private String distinctId = UUID.randomUUID().toString();

    private MixpanelAPI() {
    }

    /**
     * Context and token are ignored and one shared instance is returned, while Mixpanel keeps a
     * separate instance for each token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        if (instance == null) instance = new MixpanelAPI();
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties + " super " + superProperties + " id " + distinctId);
    }

    public void registerSuperProperties(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * This only logs, whereas Mixpanel times the event so that its next track carries a duration.
     */
    public void timeEvent(String eventName) {
        Log.d(TAG, "timeEvent " + eventName);
    }

    public void identify(String id) {
        distinctId = id;
    }

    public void alias(String alias, String original) {
        Log.d(TAG, "alias " + alias + " -> " + original);
    }

    public String getDistinctId() {
        return distinctId;
    }

    public People getPeople() {
        return people;
    }

    public void reset() {
        distinctId = UUID.randomUUID().toString();
        for (Iterator<String> keys = superProperties.keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
    }

    public static class People {
        public void identify(String id) {
            Log.d(TAG, "people identify " + id);
        }

        public void set(JSONObject properties) {
            Log.d(TAG, "people set " + properties);
        }
    }
}
