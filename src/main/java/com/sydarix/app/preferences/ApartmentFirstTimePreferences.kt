/*
 * Persists one flag in its own preferences file through PreferenceStore.
 */
package com.sydarix.app.preferences

/**
 * Whether the apartment introduction has not been seen yet.
 */
object ApartmentFirstTimePreferences {

    private const val APARTMENT_FIRST_TIME = "apartment_first_time"

    private val store = PreferenceStore("apartment_first_time_preferences")

    /**
     * Reads true until setApartmentFirstTime stores otherwise, so a fresh install counts as first
     * time.
     */
    val apartmentFirstTime: Boolean
        get() = store.getBoolean(APARTMENT_FIRST_TIME, true)

    fun setApartmentFirstTime(firstTime: Boolean) =
        store.putBoolean(APARTMENT_FIRST_TIME, firstTime)
}
