package com.sydarix.app.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Environment
import android.util.Patterns
import androidx.core.content.ContextCompat
import com.sydarix.app.Application56
import com.sydarix.app.camera.MediaScanner
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.subscription.network.models.Currency
import java.io.File
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtils {

    private const val PLATFORM = "android"
    private const val APP_VERSION = "6.0.16"

    /**
     * The headers every signed-in API call carries: the user token and the client's details.
     */
    fun getHeadersWithUserToken(): Map<String, Any> = hashMapOf(
        "Authorization" to UserInfoLocal.getUserToken(),
        "X-Client-Time" to System.currentTimeMillis(),
        "X-Device-Id" to (DeviceUtils.getIMEI(Application56.appContext) ?: ""),
        "X-Platform" to PLATFORM,
        "X-Version" to APP_VERSION
    )

    val headersWithUserToken: Map<String, Any>
        @JvmName("headersWithUserTokenValue") get() = getHeadersWithUserToken()

    fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * 5 gives "05", 12 gives "12".
     */
    fun minTwoDigits(value: Long): String = String.format(Locale.ENGLISH, "%02d", value)

    /**
     * 0:05 gives "12:05 AM", 13:30 gives "1:30 PM".
     */
    fun getTimeInTwelveHourFormat(hour: Long, minute: Long): String {
        val hourOfHalfDay = if (hour % 12L == 0L) 12L else hour % 12L
        val amPm = if (hour % 24L < 12L) "AM" else "PM"
        return "$hourOfHalfDay:${minTwoDigits(minute)} $amPm"
    }

    /**
     * The screen's height in dp.
     */
    fun getScreenHeight(): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (metrics.heightPixels / metrics.density).toInt()
    }

    /**
     * Amounts come in the currency's smallest unit: with two decimal places, 149900 is shown as
     * "₹1,499". Decimals are shown only when there are any.
     */
    fun getCurrencyAmount(currency: Currency, amount: Number): String {
        val decimalPlaces = currency.decimal_place.toInt()
        var value = amount.toDouble()
        repeat(decimalPlaces) { value /= 10 }
        val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
        format.minimumFractionDigits = 0
        format.maximumFractionDigits = decimalPlaces
        return currency.currency_symbol + format.format(value)
    }

    /**
     * The typeface for a font weight the server names ("bold", "semi_bold", "medium", "light",
     * "regular"...).
     */
    fun getFontFace(fontWeight: String?): Typeface {
        val weight = fontWeight?.lowercase(Locale.ENGLISH) ?: ""
        return when {
            weight.contains("bold") -> Typeface.create("sans-serif", Typeface.BOLD)
            weight.contains("medium") -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            weight.contains("light") -> Typeface.create("sans-serif-light", Typeface.NORMAL)
            else -> Typeface.create("sans-serif", Typeface.NORMAL)
        }
    }

    fun getFace(context: Context, fontWeight: String?): Typeface = getFontFace(fontWeight)

    /**
     * A bundled drawable by its resource name, or null when there is none.
     */
    fun getImage(name: String?): Drawable? {
        if (name.isNullOrEmpty()) return null
        val context = Application56.appContext
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }

    /**
     * Profile details every analytics provider keeps with the user.
     */
    fun setUserProperties(profile: Profile, locationEnabled: Boolean, notificationsEnabled: Boolean) {
        val analytics = Application56.onBoardingAnalytics
        analytics.setUserProperties(
            hashMapOf(
                "user_type" to profile.user_type,
                "feature" to profile.feature?.type,
                "plan" to profile.plan?.type,
                "auto_sos" to profile.auto_sos,
                "location_enabled" to locationEnabled,
                "notifications_enabled" to notificationsEnabled
            )
        )
        profile.name?.let { analytics.setUserFullName(it) }
        profile.email?.let { analytics.setUserEmail(it) }
        profile.phone?.phone_number?.let { analytics.setUserNumber(it) }
    }

    /**
     * Times of the alarm's working-hours picker: 144 steps of 10 minutes, "00:00" to "23:50".
     */
    fun getAlarmStartTimeList(): Array<String> =
        Array(144) { "${minTwoDigits(it / 6L)}:${minTwoDigits(it % 6 * 10L)}" }

    /**
     * The end of each step of getAlarmStartTimeList: "00:09" to "23:59".
     */
    fun getAlarmEndTimeList(): Array<String> =
        Array(144) { "${minTwoDigits(it / 6L)}:${minTwoDigits(it % 6 * 10L + 9)}" }

    fun getExternalFilesDir(activity: Activity): String? =
        activity.getExternalFilesDir(null)?.absolutePath

    private fun cameraDir(context: Context?, camera: SimHomeCamera, kind: String): String {
        val base = (context ?: Application56.appContext).getExternalFilesDir(null)
            ?: (context ?: Application56.appContext).filesDir
        return File(File(base, kind), camera.id).absolutePath
    }

    /**
     * Where a camera's downloaded recordings are written.
     */
    fun getRecordDirPath(context: Context?, camera: SimHomeCamera): String =
        cameraDir(context, camera, "record")

    fun getRecordPath(context: Context?, camera: SimHomeCamera, fileName: String): String? =
        File(getRecordDirPath(context, camera), fileName).absolutePath

    fun getFileNameWithTimeRec(): String =
        "REC_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + ".mp4"

    /**
     * Where the camera SDK keeps a camera's video list. Ends with a separator: ReviewDBHelper joins
     * it to the file name as text.
     */
    fun getDatabaseDirPath(activity: Activity, camera: SimHomeCamera): String =
        cameraDir(activity, camera, "database") + File.separator

    /**
     * The last frame shown of a camera's stream.
     */
    fun getLastFramePath(context: Context, camera: SimHomeCamera): String =
        File(cameraDir(context, camera, "frames"), "last_frame.jpg").absolutePath

    /**
     * Copies a downloaded recording (or image) into the shared Movies (Pictures) folder under the
     * camera's tag and has the media scanner add it to the gallery.
     */
    fun saveMediaFile(path: String?, isVideo: Boolean, name: String, tag: String) {
        if (path == null) return
        val source = File(path)
        if (!source.exists()) return
        @Suppress("DEPRECATION")
        val folder = File(
            Environment.getExternalStoragePublicDirectory(
                if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            ),
            tag
        )
        folder.mkdirs()
        val target = File(folder, name + if (isVideo) ".mp4" else ".jpg")
        source.copyTo(target, overwrite = true)
        MediaScanner(Application56.appContext, target)
    }
}
