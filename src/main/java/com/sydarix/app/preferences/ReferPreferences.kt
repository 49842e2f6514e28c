package com.sydarix.app.preferences

/**
 * The referral code the app was opened with, kept until registration sends it.
 */
object ReferPreferences {

    private const val REFER_CODE = "refer_code"
    private const val REFER_SOURCE = "refer_source"

    private val store = PreferenceStore("refer_preferences")

    /**
     * source tells where the code came from (the caller's own tag).
     */
    fun storeReferCode(source: String, referCode: String) {
        store.prefs.edit().putString(REFER_SOURCE, source).putString(REFER_CODE, referCode).apply()
    }

    fun getReferCode(): String? = store.getString(REFER_CODE)

    fun clearAllData() = store.clear()
}
