package com.sydarix.app.preferences

/**
 * Whether the app has not yet been through its introduction.
 */
object AppFirstTimePreferences {

    private const val FIRST_TIME_LAUNCH = "first_time_launch"

    private val store = PreferenceStore("app_first_time_preferences")

    fun isFirstTimeLaunch(): Boolean = store.getBoolean(FIRST_TIME_LAUNCH, true)

    fun setFirstTimeLaunch(firstTime: Boolean) = store.putBoolean(FIRST_TIME_LAUNCH, firstTime)
}
