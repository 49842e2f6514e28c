// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config): there is no
// Remote Config server, so the values are the in-app defaults set with setDefaultsAsync(R.xml...),
// read from the app's resources (the <defaultsMap><entry><key/><value/></entry> format), and the
// values fetchAndActivate reads from the file in that format which the system property remote.config
// names, if any; those override the defaults. A key with neither reads as the static default: "", 0
// or false.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> remote = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored but never read, so no fetch interval or timeout applies here, unlike Remote
        // Config.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read;
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(resourceId)) {
            read = read(parser);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Reads the remote.config file, if one is named; true when it activated values. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> read = new HashMap<>();
        // Values come from the local file named by the remote.config system property, not the
        // Remote Config server; with no such property, activated values are cleared and the task
        // gives false.
        String file = System.getProperty("remote.config");
        if (file != null) {
            try (FileReader in = new FileReader(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in);
                read = read(parser);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        synchronized (this) {
            remote.clear();
            remote.putAll(read);
        }
        return Tasks.forResult(!read.isEmpty());
    }

    private static Map<String, String> read(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> read = new HashMap<>();
        String tag = null, key = null, value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) key = parser.getText();
                else if ("value".equals(tag)) value = parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName())) {
                    if (key != null) read.put(key.trim(), value == null ? "" : value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        return read;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (remote.containsKey(key)) return new FirebaseRemoteConfigValue(remote.get(key), VALUE_SOURCE_REMOTE);
        String value = defaults.get(key);
        return value == null
                ? new FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)
                : new FirebaseRemoteConfigValue(value, VALUE_SOURCE_DEFAULT);
    }

    /**
     * Only string reads here; the library also has getBoolean, getLong and getDouble.
     */
    public String getString(String key) {
        return getValue(key).asString();
    }
}
