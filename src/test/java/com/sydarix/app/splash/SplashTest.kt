/*
 * Each test sets up the backend and the stored tokens, launches the app through its start screen,
 * and asserts which activity is started next and with which extras. One signed-in user's backend
 * record is changed between launches to walk through the profile-driven routes. Session expiry, an
 * unknown token, a remote-config logout list, a stopped server and an expired temporary token each
 * take their own path. Any system property set here is cleared in a finally block so it cannot
 * leak into other tests.
 */
package com.sydarix.app.splash

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DialogFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * SplashActivity's routing from the app's start: the stored user, the profile's screen, token
 * refresh, logout on a refused token and remote logout.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SplashTest : AppTest() {

    /**
     * Reads the class name of the explicit target activity. The !! throws if the intent carries no
     * component.
     */
    private fun opened(intent: Intent) = intent.component!!.className

    @Test
    fun theProfileScreenDecidesWhereASignedInUserGoes() {
        val user = signedInUser("9876510001", paid = false)

        // An unpaid user goes to payment, with "onboarding" as the payment source.
        val payment = nextActivity(launchApp())
        assertEquals(PaymentActivity::class.java.name, opened(payment))
        assertEquals("onboarding", payment.getStringExtra("payment_source"))

        // The same unpaid user, now without an email, goes to profile completion instead of
        // payment. A missing email is therefore routed before the unpaid state.
        user.remove("email")
        val onboarding = nextActivity(launchApp())
        assertEquals(OnBoardingActivity::class.java.name, opened(onboarding))
        assertEquals("complete_profile", onboarding.getStringExtra("screen_name"))

        user.addProperty("email", "asha@example.com")
        seedPaidSubscription("9876510001")
        // A paid subscription that ended one second ago goes to home. The profile handed to home
        // carries the screen "subscription_ended".
        user.getAsJsonObject("subscription").addProperty("end_time", System.currentTimeMillis() - 1000)
        val ended = nextActivity(launchApp())
        assertEquals(NewBottomBarActivity::class.java.name, opened(ended))
        assertEquals("subscription_ended", ended.getParcelableExtra<ProfileResp>("PROFILE_RESP")!!.data.screen)
    }

    @Test
    fun aDeepLinkScreenRidesAlongToTheHomeScreen() {
        signedInUser("9876510002", paid = true)
        val context = RuntimeEnvironment.getApplication()
        // The app's own launcher intent with a link as its data. The screen name from the link is
        // passed on to home, with the payment source set to deeplink.
        val link = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .setData(Uri.parse("https://app.example.com/open/subscription"))
        val home = nextActivity(startActivity(link))
        assertEquals(NewBottomBarActivity::class.java.name, opened(home))
        assertEquals("subscription", home.getStringExtra("screen_name"))
        assertEquals(Constants.PaymentSource.deeplink.name, home.getStringExtra("payment_source"))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheProfileFetchedAgain() {
        signedInUser("9876510003", paid = true)
        val oldToken = UserInfoLocal.getUserToken()
        val oldRefresh = UserInfoLocal.getRefreshToken()
        // Every session is made already expired, so the start screen must refresh the token before
        // it can fetch the profile.
        backend.collection("sessions").forEach { it.addProperty("expire_at", System.currentTimeMillis() - 1000) }

        val home = nextActivity(launchApp())
        assertEquals(NewBottomBarActivity::class.java.name, opened(home))
        assertNotEquals(oldToken, UserInfoLocal.getUserToken())
        // backend.tokens maps each live token to its user's phone. The new token must map to this
        // user, and the old refresh token must be gone.
        assertEquals("9876510003", backend.tokens[UserInfoLocal.getUserToken()])
        assertNull("the used refresh token is spent", backend.tokens[oldRefresh])
    }

    @Test
    fun aTokenTheServerNoLongerKnowsSignsTheUserOut() {
        signedInUser("9876510004", paid = true)
        // With no tokens known to the server, the stored token is refused. The user is signed out,
        // and the stored token is reset to DATA_NOT_AVAILABLE.
        backend.tokens.clear()

        val next = nextActivity(launchApp())
        assertEquals(AuthenticationActivity::class.java.name, opened(next))
        assertEquals(UserInfoLocal.DATA_NOT_AVAILABLE, UserInfoLocal.getUserToken())
    }

    @Test
    fun remoteLogoutOfTheUserEndsTheSessionAndReturnsToSignIn() {
        val user = signedInUser("9876510005", paid = true)
        val config = File.createTempFile("remote-config", ".xml")
        // A remote-config defaults file whose remote_logout entry lists this user's id. The system
        // property points the app at this file.
        config.writeText("""<defaultsMap><entry><key>remote_logout</key><value>{"users":["${user.get("id").asString}"],"features":[]}</value></entry></defaultsMap>""")
        System.setProperty("remote.config", config.path)
        try {
            val next = nextActivity(launchApp())
            assertEquals(AuthenticationActivity::class.java.name, opened(next))
            // No token on the server maps to this phone any more, so the server session was ended
            // as well as the local one.
            assertFalse("the server session is ended", backend.tokens.containsValue("9876510005"))
            assertEquals(UserInfoLocal.DATA_NOT_AVAILABLE, UserInfoLocal.getUserToken())
        } finally {
            System.clearProperty("remote.config")
        }
    }

    @Test
    fun aServerThatCannotBeReachedShowsTheNetworkIssue() {
        signedInUser("9876510006", paid = true)
        // With the backend stopped, every request fails.
        backend.stop()

        val splash = launchApp()
        // Waits until DialogFactory reports a visible dialog, then checks that its message is the
        // network-issue string.
        waitFor("the network issue") { DialogFactory.takeIf { it.isDialogVisible() } }
        assertEquals(splash.getString(R.string.network_issue_message),
            DialogFactory.dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun withoutAUserTokenAnExpiredTemporaryTokenIsRenewedBeforeOnboarding() {
        // No user token is stored, only a temporary token that expired one second ago.
        UserInfoLocal.storeTemporaryToken("temp-old")
        UserInfoLocal.storeTemporaryTokenExpireAt(System.currentTimeMillis() - 1000)

        val next = nextActivity(launchApp())
        assertEquals(OnBoardingActivity::class.java.name, opened(next))
        assertNotEquals("temp-old", UserInfoLocal.getTemporaryToken())
        // The new temporary token is recorded exactly once in the backend's temporary_tokens.
        assertEquals(1, backend.collection("temporary_tokens").count { it.get("token").asString == UserInfoLocal.getTemporaryToken() })
    }
}
