// Stand-in for com.tutk.utils.LogUtils (TUTK IOTC camera SDK): log lines go to android.util.Log
// while debug mode is on (the default).
package com.tutk.utils;

import android.util.Log;

public final class LogUtils {
    private static volatile boolean debugMode = true;

    private LogUtils() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void I(String tag, String message) {
        if (debugMode) Log.i(tag, message);
    }

    public static void E(String tag, String message) {
        if (debugMode) Log.e(tag, message);
    }
}
