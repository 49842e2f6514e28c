package com.sydarix.app.preferences

/**
 * Whether the Local tab's introduction has not been seen yet.
 */
object LocalFirstTimePreferences {

    private const val FIRST_TIME_LOCAL = "first_time_local"

    private val store = PreferenceStore("local_first_time_preferences")

    var isFirstTimeLocal: Boolean
        get() = store.getBoolean(FIRST_TIME_LOCAL, true)
        set(value) = store.putBoolean(FIRST_TIME_LOCAL, value)
}
