/*
 * Tests the session layer against the backend held by AppTest. One Retrofit instance, built lazily
 * through NetworkModule's providers, serves the direct service calls. The first test fetches the
 * profile, refreshes the token, uses the new one, and sees a reused refresh token refused. The
 * second reads a 401 body through CameraViewModel.parseError. The third expires the session while
 * the home screen is open and checks that a resume cycle obtains a new token.
 */
package com.sydarix.app.core

import android.app.Application
import com.sydarix.app.AppTest
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.camera.CameraViewModel
import com.sydarix.app.common.di.modules.NetworkModule
import com.sydarix.app.common.di.modules.RefreshModule
import com.sydarix.app.common.di.modules.UserProfileModule
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.RefreshTokenResp
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.refresh.RefreshViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The session the app's network calls rest on: the Retrofit services NetworkModule builds (against
 * the backend stand-in), token refresh, the backend's error body read as the app's ErrorResp, and
 * the home screen's renewal of an expired token. (The splash screen's answers to an expired or
 * revoked session are in splash.SplashTest.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionTest : AppTest() {

    /**
     * Chained providers: logging interceptor into the OkHttp client, then into the Retrofit
     * builder. Built once per test instance on first use.
     */
    private val ultron by lazy {
        val network = NetworkModule()
        network.provideUltronRetrofitBuilder(network.provideOkHttpClient(network.provideHttpLoggingInterceptor()))
    }

    @Test
    fun networkModuleServicesFetchTheProfileAndRefreshTheToken() {
        signedInUser("9876500401")
        val profiles = UserProfileModule().provideUserProfileApi(ultron)
        // body() is null on a non-2xx answer, so !! fails the test there.
        val profile = profiles.fetchUserProfile().execute().body()!!.data
        assertEquals("Asha Rao", profile.name)
        assertEquals("home", profile.screen)

        // Kept to show that the refresh hands out a different refresh token.
        val oldRefreshToken = UserInfoLocal.getRefreshToken()
        val refresh = RefreshViewModel(RuntimeEnvironment.getApplication() as Application, RefreshModule().provideRefreshApi(ultron))
        val answers = ArrayList<RefreshTokenResp?>()
        // Every answer is recorded, null included, so index 0 is the first refresh and index 1 the
        // second.
        refresh.refreshTokenResp.observeForever { answers.add(it) }
        refresh.refreshToken()
        val fresh = waitFor("the new tokens") { answers.getOrNull(0) }
        assertNotEquals(oldRefreshToken, fresh.data.refresh_token)
        assertTrue(fresh.data.expire_at > System.currentTimeMillis())
        // Stored so that the next profile call carries the new token; that call succeeding shows
        // the server accepts it.
        UserInfoLocal.storeUserToken(fresh.data.token)
        assertEquals("Asha Rao", profiles.fetchUserProfile().execute().body()!!.data.name)

        // The used refresh token no longer works: the refresh answers nothing.
        refresh.refreshToken()
        waitFor("the refused refresh") { if (answers.size > 1) answers else null }
        // The refused refresh is posted as null, not as an error object.
        assertNull(answers[1])
    }

    @Test
    fun aRefusedCallsBodyIsReadAsTheAppsErrorModel() {
        signedInUser("9876500402")
        // Dropping the token from the backend's map makes the next call answer 401 with an error
        // body.
        backend.tokens.remove(UserInfoLocal.getUserToken())
        val refused = UserProfileModule().provideUserProfileApi(ultron).fetchUserProfile().execute()
        assertEquals(401, refused.code())
        assertEquals(ErrorResp("Please sign in again", "AUTH_TOKEN_INVALID"), CameraViewModel.parseError(refused))
    }

    @Test
    fun aTokenThatExpiresWhileHomeIsOpenIsRenewedOnReturn() {
        signedInUser("9876500403")
        // launchApp starts the splash; nextActivity is the intent it sends, expected to lead to
        // home.
        val intent = nextActivity(launchApp())
        assertEquals(NewBottomBarActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(NewBottomBarActivity::class.java, intent).setup()
        // Its first calls are answered while the token is still good.
        runCatching { waitFor("the home screen settled", 2000) { null as Unit? } }
        val oldToken = UserInfoLocal.getUserToken()
        // An hour later the user comes back to the app.
        backend.collection("sessions").forEach { it.addProperty("expire_at", System.currentTimeMillis() - 1000) }
        UserInfoLocal.storeUserTokenExpireAt(System.currentTimeMillis() - 1000)
        // Walks the activity through background and back, as a user returning would.
        home.pause().stop().restart().start().resume()
        // Drains the started activities until one targets NewBottomBarActivity, the restart of
        // home that follows the renewal.
        waitFor("the home screen started again") {
            generateSequence { shadowOf(home.get()).nextStartedActivity }
                .firstOrNull { it.component?.className == NewBottomBarActivity::class.java.name }
        }
        assertNotEquals(oldToken, UserInfoLocal.getUserToken())
        // The backend maps the new token to the same phone number, so the renewed session belongs
        // to this user.
        assertEquals("9876500403", backend.tokens[UserInfoLocal.getUserToken()])
        assertTrue(UserInfoLocal.getUserTokenExpireAt() > System.currentTimeMillis())
    }
}
