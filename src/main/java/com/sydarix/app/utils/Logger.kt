package com.sydarix.app.utils

import android.util.Log

/**
 * The app's log calls, handed on to android.util.Log.
 */
object Logger {

    private const val TAG = "Logger"

    fun d(tag: String?, message: String?) {
        Log.d(tag ?: TAG, message ?: "null")
    }

    fun i(tag: String?, message: String?) {
        Log.i(tag ?: TAG, message ?: "null")
    }

    fun e(tag: String?, message: String?) {
        Log.e(tag ?: TAG, message ?: "null")
    }
}
