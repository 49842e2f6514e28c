package com.sydarix.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtils {

    private const val DEVICE_PREFERENCES = "device_utils"
    private const val DEVICE_ID = "device_id"

    /**
     * The device id sent with uploads. Apps cannot read the IMEI, so this is the device's
     * ANDROID_ID, or, where the device gives none, an id made once and kept for this install.
     */
    @SuppressLint("HardwareIds")
    fun getIMEI(context: Context): String? {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotEmpty() }?.let { return it }
        val prefs = context.getSharedPreferences(DEVICE_PREFERENCES, Context.MODE_PRIVATE)
        return prefs.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(DEVICE_ID, it).apply()
        }
    }
}
