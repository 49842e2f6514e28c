package com.sydarix.app.utils

import android.content.pm.PackageManager
import com.sydarix.app.Application56

object AppInfo {

    /**
     * Returns version of the application along with version name
     * Example :
     *     App version 2.1.1
     */
    fun getAppVersion(): String {
        // Only a missing package is caught; that case returns the fallback text instead of a
        // version.
        return try {
            val context = Application56.appContext
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName,
                0
            )

            "App version ${packageInfo.versionName}"

        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            "Not Available"
        }
    }

    /**
     * Returns version code of the application
     * Example : 210061601
     */
    fun getAppVersionCode(): Long {
        // Returns a fixed literal, not the version code of the installed package.
        return 210061601
    }
}
