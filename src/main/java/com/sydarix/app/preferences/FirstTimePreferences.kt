/*
 * Keeps two settings flags in one preferences file via PreferenceStore.
 */
package com.sydarix.app.preferences

/**
 * First-time flags of the settings features.
 */
object FirstTimePreferences {

    private const val SETTINGS_FIRST_TIME = "settings_first_time"
    private const val SETTINGS_SMART_EYE = "settings_smart_eye"

    private val store = PreferenceStore("first_time_preferences")

    /**
     * Writes asynchronously through apply, like every setter here.
     */
    fun setSettingsFirstTime(firstTime: Boolean) = store.putBoolean(SETTINGS_FIRST_TIME, firstTime)

    /**
     * Reads true until false is stored, so nothing stored counts as first time.
     */
    var isSettingsSmartEye: Boolean
        get() = store.getBoolean(SETTINGS_SMART_EYE, true)
        set(value) = store.putBoolean(SETTINGS_SMART_EYE, value)
}
