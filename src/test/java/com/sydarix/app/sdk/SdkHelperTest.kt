/*
 * Checks camera-server login in two ways. The first launches the app, where the home screen opened
 * for a signed-in user ends with AppPreferences.cameraLoggedIn set. The second calls
 * SdkHelper.loginToServer directly on the ClientCore singleton and records each callback in order.
 * The host set on the core before each direct call decides its outcome, so the calls run one after
 * another with a wait between them.
 */
package com.sydarix.app.sdk

import com.Player.web.websocket.ClientCore
import com.sydarix.app.AppTest
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.sdk.interfaces.SdkLoginCallbacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/**
 * Camera-cloud login (SdkHelper) against the camera-cloud stand-in: done by the home screen for a
 * signed-in user, and its answers turned into the callbacks' success or failure reason.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SdkHelperTest : AppTest() {

    @Test
    fun homeScreenLogsTheUserIntoTheCameraServer() {
        // The login state lives in memory for the process; start from a fresh one.
        AppPreferences.cameraLoggedIn = false
        AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.IDLE)
        signedInUser("9876500301")
        // Launching must lead to the bottom-bar activity, which is then started so its login runs.
        val home = nextActivity(launchApp())
        assertEquals(NewBottomBarActivity::class.java.name, home.component!!.className)
        startActivity(home)
        // The block yields null until cameraLoggedIn turns true.
        waitFor("the camera server login") { AppPreferences.cameraLoggedIn.takeIf { it } }
        // Once logged in, cameraSigninRequired reports false.
        assertTrue(!AppPreferences.cameraSigninRequired())
    }

    @Test
    fun refusedAndFailedLoginsReachTheCallerWithTheirReason() {
        val context = RuntimeEnvironment.getApplication()
        // Each callback appends one entry, "ok" for success or the failure reason. The index
        // therefore tells which call answered.
        val results = ArrayList<String>()
        val callbacks = object : SdkLoginCallbacks {
            override fun onLoginSuccessful() { results.add("ok") }
            override fun onLoginFailure(failureReason: String) { results.add(failureReason) }
        }
        val core = ClientCore.getInstance()
        // An empty host with zero ports leaves the first call no server to reach.
        core.setupHost(context, "", 0, "", 0, "", "", "")
        SdkHelper.loginToServer(core, context, "9876500302", "9876500302", callbacks)
        // The block yields null until this call's entry arrives, and each later call waits on the
        // next index.
        waitFor("the unreachable server's answer") { results.getOrNull(0) }
        core.setupHost(context, "camera.example", 0, "", 0, "", "", "")
        // With a host set, empty credentials are refused with the invalid-credentials reason. The
        // next call then uses the phone number as both user and password and succeeds.
        SdkHelper.loginToServer(core, context, "", "", callbacks)
        waitFor("the refusal") { results.getOrNull(1) }
        SdkHelper.loginToServer(core, context, "9876500302", "9876500302", callbacks)
        waitFor("the login") { results.getOrNull(2) }
        assertEquals(listOf("Failed to login.", "Invalid user name or password.", "ok"), results)
    }
}
