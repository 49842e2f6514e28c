/*
 * Wraps one private SharedPreferences file; each preferences object holds its own instance with
 * its own file name.
 */
package com.sydarix.app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.sydarix.app.Application56

/**
 * The SharedPreferences file behind one preferences object, opened on Application56.appContext
 * when first read.
 */
internal class PreferenceStore(private val fileName: String) {

    /**
     * Looked up on every access; Android hands back the same cached instance for a name, and
     * appContext must be set before the first use.
     */
    val prefs: SharedPreferences
        get() = Application56.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * apply updates memory at once and writes to disk in the background; a null value removes the
     * key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun clear() = prefs.edit().clear().apply()
}
