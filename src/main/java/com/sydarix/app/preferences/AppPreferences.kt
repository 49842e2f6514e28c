package com.sydarix.app.preferences

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Constants.RemoteConfigKeys
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * App-wide settings: the remote-config values the splash screen stores, payment, onboarding and
 * update-reminder state, and the last frame of each camera's live stream. The camera server
 * session lives as long as the process, so its login state is kept in memory only.
 */
object AppPreferences {

    private const val UPDATE_REMAINDER = "update_remainder"
    private const val PAYMENT_ID = "payment_id"
    private const val HOME_USER_ON_BOARDING = "home_user_on_boarding"
    private const val LIVE_STREAM_THUMBNAIL = "live_stream_thumbnail_"
    private const val REMOTE_CONFIG = "remote_config_"

    private const val DEFAULT_HOME_SCREEN_MAP_ZOOM = 15f
    private const val DEFAULT_HOME_SCREEN_MAP_OUTER_RADIUS = 500.0
    private const val DEFAULT_HOME_SCREEN_MAP_INNER_RADIUS = 250.0

    private val store = PreferenceStore("app_preferences")

    /**
     * Keeps each remote-config value (key to its string form), e.g. from
     * FirebaseRemoteConfig.all mapped with asString().
     */
    fun storeRemoteConfig(values: Map<String, String>) {
        val editor = store.prefs.edit()
        values.forEach { (key, value) -> editor.putString(REMOTE_CONFIG + key, value) }
        editor.apply()
    }

    private fun remoteConfig(key: String): String? =
        store.getString(REMOTE_CONFIG + key)?.takeIf { it.isNotEmpty() }

    /**
     * The stored remote-logout rule as JSON, or null when none is stored.
     */
    fun getRemoteLogout(): String? = remoteConfig(RemoteConfigKeys.REMOTE_LOGOUT)

    /**
     * Metres from home within which an SOS goes out, as stored (an integer in text).
     */
    fun getDistanceToTriggerSOS(): String? = remoteConfig(RemoteConfigKeys.DISTANCE_TO_TRIGGER_SOS)

    fun getGoogleMapKey(): String? = remoteConfig(RemoteConfigKeys.GOOGLE_MAP_KEY)

    val googleMapKey: String?
        @JvmName("googleMapKeyValue") get() = getGoogleMapKey()

    val razorPayKey: String?
        get() = remoteConfig(RemoteConfigKeys.RAZORPAY_KEY)

    /**
     * Null when not stored, which callers take as "bypass".
     */
    fun getShouldByPassSnapPointServiceability(): Boolean? =
        remoteConfig(RemoteConfigKeys.SHOULD_BY_PASS_SNAP_POINT_SERVICEABILITY)?.toBoolean()

    val shouldByPassSnapPointServiceability: Boolean?
        @JvmName("shouldByPassSnapPointServiceabilityValue")
        get() = getShouldByPassSnapPointServiceability()

    val homeScreenZoomMap: Float
        get() = remoteConfig(RemoteConfigKeys.HOME_SCREEN_MAP_ZOOM)?.toFloatOrNull()
            ?: DEFAULT_HOME_SCREEN_MAP_ZOOM

    /**
     * The map radius value is either one number (the outer radius, in metres) or a JSON object
     * with "outer" and "inner"; the inner radius is half the outer one when not given.
     */
    val homeScreenMapOuterRadius: Double
        get() = mapRadius("outer") ?: DEFAULT_HOME_SCREEN_MAP_OUTER_RADIUS

    val homeScreenMapInnerRadius: Double
        get() = mapRadius("inner") ?: mapRadius("outer")?.div(2)
        ?: DEFAULT_HOME_SCREEN_MAP_INNER_RADIUS

    private fun mapRadius(name: String): Double? {
        val value = remoteConfig(RemoteConfigKeys.HOME_SCREEN_MAP_RADIUS) ?: return null
        value.toDoubleOrNull()?.let { return if (name == "outer") it else null }
        return try {
            JSONObject(value).optDouble(name).takeIf { !it.isNaN() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The zoom as stored (a number in text), or null when not stored.
     */
    val onboardingHomeLocationZoom: String?
        get() = remoteConfig(RemoteConfigKeys.ONBOARDING_HOME_LOCATION_ZOOM)

    /**
     * Time in epoch milliseconds before which the optional update is not offered again.
     */
    var updateRemainder: Long
        get() = store.getLong(UPDATE_REMAINDER, 0L)
        set(value) = store.putLong(UPDATE_REMAINDER, value)

    /**
     * Id of the payment last initiated.
     */
    fun getPaymentId(): String? = store.getString(PAYMENT_ID)

    var paymentId: String?
        @JvmName("paymentIdValue") get() = getPaymentId()
        set(value) = store.putString(PAYMENT_ID, value)

    /**
     * True from home-user registration until the congratulation dialog is dismissed.
     */
    val homeUserOnBoarding: Boolean
        get() = store.getBoolean(HOME_USER_ON_BOARDING, false)

    fun setHomeUserOnBoarding(onBoarding: Boolean) =
        store.putBoolean(HOME_USER_ON_BOARDING, onBoarding)

    var cameraLoggedIn: Boolean = false

    private var cameraLoginStatus: BaseFragment.CameraLoginStatus =
        BaseFragment.CameraLoginStatus.IDLE

    internal fun setCameraLoginStatus(status: BaseFragment.CameraLoginStatus) {
        cameraLoginStatus = status
    }

    /**
     * Sign-in is needed unless the camera server is logged in or a login is under way.
     */
    fun cameraSigninRequired(): Boolean =
        !cameraLoggedIn && cameraLoginStatus != BaseFragment.CameraLoginStatus.IN_PROGRESS

    fun storeLiveStreamThumbnail(cameraId: String, thumbnail: Bitmap) {
        val bytes = ByteArrayOutputStream()
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, bytes)
        store.putString(
            LIVE_STREAM_THUMBNAIL + cameraId,
            Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        )
    }

    /**
     * The last stored frame of the camera, or null when none is stored.
     */
    fun getLiveStreamThumbnail(cameraId: String): Bitmap? {
        val encoded = store.getString(LIVE_STREAM_THUMBNAIL + cameraId) ?: return null
        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
