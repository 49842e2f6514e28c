package com.sydarix.app.preferences

/**
 * Whether the playback (video history) introduction has not been seen yet.
 */
object PlaybackFirstTimePreferences {

    private const val PLAYBACK_FIRST_TIME = "playback_first_time"

    private val store = PreferenceStore("playback_first_time_preferences")

    var playbackFirstTime: Boolean
        get() = store.getBoolean(PLAYBACK_FIRST_TIME, true)
        set(value) = store.putBoolean(PLAYBACK_FIRST_TIME, value)
}
