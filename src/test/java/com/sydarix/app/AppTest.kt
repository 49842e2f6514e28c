package com.sydarix.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import backend.CommonRoutes
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import coil.util.CoilContentProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.sydarix.app.common.firebase.fcm.AppFirebaseMessagingService
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.DialogFactory
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import kotlin.concurrent.thread

/**
 * Runs each test against a fresh backend stand-in on the build's port, and drives the main looper
 * while the app's network calls come back.
 */
abstract class AppTest {

    lateinit var backend: Backend

    @Before
    fun startBackend() {
        ShadowLog.clear()
        // Robolectric doesn't start the manifest's content providers as a device does.
        Robolectric.setupContentProvider(CoilContentProvider::class.java, "com.sydarix.app.coil-provider")
        // On a device Retrofit answers on the main thread, as the view models' callbacks expect; it
        // tells a device by java.vm.name, so it is told so while it first loads.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        // The app's dialogs are held statically: one left showing by an earlier test would hide the next.
        runCatching { if (DialogFactory.isDialogVisible()) DialogFactory.dialog.dismiss() }
        // FileProvider caches its roots statically, and each test has its own files folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        backend = Backend.start()
    }

    /** The activities this test started, ended with it as the app's process would end them. */
    private val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun stopBackend() {
        // Their camera sessions would otherwise keep reading the SDK's shared session in later tests.
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    /** Runs the main looper until [value] gives non-null, or fails after [timeoutMs]. */
    fun <T> waitFor(what: String, timeoutMs: Long = 30000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The activity the app started last from [from], once it has been started. */
    fun nextActivity(from: Activity): android.content.Intent =
        waitFor("an activity started from ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    fun launchApp(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return startActivity(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun startActivity(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { started.add(it) }.setup().get()
    }

    /**
     * Follows the activities the app starts from [activity] for as long as it keeps starting them,
     * and returns the one it settles on.
     */
    fun follow(activity: Activity, quietMs: Long = 3000): Activity {
        var current = activity
        while (true) {
            val next = try {
                waitFor("an activity started from ${current.javaClass.simpleName}", quietMs) { shadowOf(current).nextStartedActivity }
            } catch (e: AssertionError) {
                return current
            }
            // An intent for another app (a dialer, a browser) leaves this one where it is.
            if (next.component != null) current = startActivity(next)
        }
    }

    /** Hands a push with [data] to the app's messaging service, on a worker thread as FCM does. */
    fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        thread { service.onMessageReceived(RemoteMessage(bundleOf(*data))) }.join()
    }

    /** The sign-in code the Firebase Auth stand-in logged for [phone]. */
    fun loggedCode(phone: String): String = waitFor("the sign-in code for $phone") {
        ShadowLog.getLogsForTag("FirebaseAuth").mapNotNull {
            Regex("Verification code for \\S*$phone: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }.lastOrNull()
    }

    /**
     * A returning user: [phone] with a complete home profile in the backend, signed in on this
     * device (tokens stored as sign-in stores them). With [paid], a paid subscription is seeded
     * (test-only, see [seedPaidSubscription]).
     */
    fun signedInUser(phone: String, paid: Boolean = true): JsonObject {
        val user = CommonRoutes.findOrCreateUser(backend, phone, "+91")
        user.addProperty("name", "Asha Rao")
        user.addProperty("email", "asha@example.com")
        user.add("feature", JsonObject().apply { addProperty("id", "feature_home"); addProperty("type", "home") })
        user.add("plan", JsonObject().apply { addProperty("id", "plan_home_basic"); addProperty("type", "basic") })
        user.add("property_address", JsonObject().apply {
            addProperty("address", "12 Lake Road"); addProperty("street", "Lake Road"); addProperty("landmark", "Park")
            addProperty("latitude", 12.9352); addProperty("longitude", 77.6245)
        })
        if (paid) seedPaidSubscription(phone)
        val tokens = CommonRoutes.issueTokens(backend, phone)
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        UserInfoLocal.storeUserNumber(phone)
        UserInfoLocal.storeUserDialCode("+91")
        UserInfoLocal.storeUserToken(tokens.get("token").asString)
        UserInfoLocal.storeRefreshToken(tokens.get("refresh_token").asString)
        UserInfoLocal.storeUserTokenExpireAt(tokens.get("expire_at").asLong)
        return user
    }

    /**
     * Test-only: seeds a paid, current subscription for [phone] into the backend's store. Nothing in
     * the app or the backend does this; it is how tests reach the screens behind the payment wall.
     */
    fun seedPaidSubscription(phone: String) {
        val user = backend.collection("users").first { it.get("phone").asString == phone }
        val subscription = JsonObject()
        subscription.addProperty("paid", true)
        subscription.addProperty("end_time", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        user.add("subscription", subscription)
    }
}
