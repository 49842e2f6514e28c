/*
 * Runs the app's start under Robolectric against the in-process backend: launch, the introduction,
 * the phone and code screens inside AuthenticationActivity, and then whatever the splash screen
 * opens. requestCode and enterCode act on the top fragment that screen finds. signInFromLauncher
 * chains them with the AppTest helpers follow, startActivity, nextActivity and loggedCode, so each
 * test only seeds the backend and checks where the user lands and what UserInfoLocal stored. The
 * main looper is paused, so screens and results are polled with waitFor rather than read right
 * after a click.
 */
package com.sydarix.app.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import backend.CommonRoutes
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.country.CountryListFragment
import com.sydarix.app.introduction.IntroductionActivity
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Start path: introduction, sign-in with phone number and the logged code, and the screen the
 * backend's profile names for the user.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest : AppTest() {

    /**
     * Returns the last child of the auth nav host's fragment manager, which is the screen on top.
     * It is null while the host or its children are not yet created, which is why callers only use
     * it inside waitFor.
     */
    private fun screen(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.auth_host_fragment)
            ?.childFragmentManager?.fragments?.lastOrNull()

    /** Enters [phone] on the sign-in screen, asks for the code and returns the code screen. */
    private fun requestCode(activity: Activity, phone: String): OtpFragment {
        // The safe cast keeps the block null until the phone screen is the one on top, so waitFor
        // keeps polling until then.
        val phoneScreen = waitFor("the phone number screen") { screen(activity) as? PhoneNumberFragment }
        phoneScreen.requireView().findViewById<TextInputEditText>(R.id.et_phone_number).setText(phone)
        // The click sends the code request, and the code screen appears only after that request,
        // so it is awaited below rather than read at once.
        phoneScreen.requireView().findViewById<View>(R.id.btn_get_otp).performClick()
        return waitFor("the code screen") { screen(activity) as? OtpFragment }
    }

    /**
     * Takes the code screen that requestCode returns, fills its field and submits. Waiting for the
     * outcome is left to the caller.
     */
    private fun enterCode(otp: OtpFragment, code: String) {
        otp.requireView().findViewById<TextInputEditText>(R.id.et_otp).setText(code)
        otp.requireView().findViewById<View>(R.id.btn_verify_otp).performClick()
    }

    /** A user the backend knows, with a complete profile (no subscription). */
    private fun returningUser(phone: String) {
        // Finds or creates the backend user for this number with the +91 dial code. Name and email
        // are then filled in, which is what these tests count as a complete profile.
        val user = CommonRoutes.findOrCreateUser(backend, phone, "+91")
        user.addProperty("name", "Ravi Kumar")
        user.addProperty("email", "ravi@example.com")
    }

    /**
     * From the launcher: introduction (first launch), then sign-in with the logged code; returns
     * what the splash screen opens next.
     */
    private fun signInFromLauncher(phone: String): Intent {
        // Following launchApp must end on the introduction, which happens only while the
        // first-launch flag is still set.
        val intro = follow(launchApp())
        assertTrue(intro is IntroductionActivity)
        // Three taps on next step through the introduction, and afterwards the first-launch flag
        // must be cleared.
        repeat(3) { intro.findViewById<View>(R.id.btn_next).performClick() }
        assertFalse(AppFirstTimePreferences.isFirstTimeLaunch())
        val auth = startActivity(nextActivity(intro))
        assertTrue(auth is AuthenticationActivity)
        // loggedCode supplies the code issued for this number, so the right code is entered
        // without reading it from any screen.
        enterCode(requestCode(auth, phone), loggedCode(phone))
        // A verified code makes the auth activity start the splash screen. Starting that splash
        // then gives the intent that each test inspects.
        val splash = nextActivity(auth)
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        return nextActivity(startActivity(splash))
    }

    @Test
    fun newUserGoesFromIntroductionThroughSignInToOnboarding() {
        val next = signInFromLauncher("9876500001")
        // A null screen_name extra means the splash sent the new user to onboarding's first step.
        assertNull(next.getStringExtra("screen_name")) // onboarding's start, not the complete-profile form
        val reached = follow(startActivity(next))
        assertTrue("reached ${reached.javaClass.simpleName}", reached is OnBoardingActivity)
        assertEquals("+91", UserInfoLocal.getUserDialCode())
        assertEquals("9876500001", UserInfoLocal.getUserNumber())
        assertEquals("Data Not Available", UserInfoLocal.getUserToken()) // onboarding runs on the temporary token
    }

    @Test
    fun userWithCompleteProfileButNoPaidSubscriptionReachesThePaymentWall() {
        // The profile is complete but no subscription is seeded, so the splash sends this user on
        // to the payment screen.
        returningUser("9876500002")
        val reached = follow(startActivity(signInFromLauncher("9876500002")))
        assertTrue("reached ${reached.javaClass.simpleName}", reached is PaymentActivity)
    }

    @Test
    fun paidReturningUserSignsInToTheHomeScreen() {
        returningUser("9876500003")
        seedPaidSubscription("9876500003")
        val home = signInFromLauncher("9876500003")
        assertEquals(NewBottomBarActivity::class.java.name, home.component!!.className)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheUserStaysOnTheCodeScreen() {
        // With the first-launch flag cleared, following the launch skips the introduction and ends
        // on the auth activity.
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        val auth = follow(launchApp())
        val otp = requestCode(auth, "9876500004")
        val code = loggedCode("9876500004")
        // Enters a six-digit code that always differs from the logged one: 111111 if the logged
        // code is 000000, and 000000 otherwise.
        enterCode(otp, if (code == "000000") "111111" else "000000")
        val field = otp.requireView().findViewById<TextInputEditText>(R.id.et_otp)
        // The refusal appears as an error on the code field, so the test polls until error is
        // non-null.
        waitFor("the code refused") { field.error }
        // A refused code starts no activity, stores no token and creates no backend user.
        assertNull(shadowOf(auth).nextStartedActivity)
        assertEquals(UserInfoLocal.DATA_NOT_AVAILABLE, UserInfoLocal.getUserToken())
        assertTrue(backend.collection("users").isEmpty())
    }

    @Test
    fun aCountryPickedFromTheListGivesTheDialCodeOfTheCodeAndTheStoredNumber() {
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        val auth = follow(launchApp())
        val phoneScreen = waitFor("the phone number screen") { screen(auth) as? PhoneNumberFragment }
        val dialCode = phoneScreen.requireView().findViewById<AppCompatTextView>(R.id.txt_dial_code)
        assertTrue(dialCode.text.endsWith("+91"))
        dialCode.performClick()
        val countries = waitFor("the country list") { screen(auth) as? CountryListFragment }
        val list = countries.requireView().findViewById<RecyclerView>(R.id.rv_countries)
        // Rows exist only once the list has bound them, so the search for the Australia row is
        // retried until that row is present. The row is then clicked.
        waitFor("Australia in the list") {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                it.findViewById<AppCompatTextView>(R.id.txt_country_name).text == "Australia"
            }
        }.performClick()
        // The number is typed without its dial code, while its code is looked up under 61 plus the
        // number: 412345678 becomes 61412345678. This shows that the picked country's code is
        // joined to the number for the code request.
        enterCode(requestCode(auth, "412345678"), loggedCode("61412345678"))
        nextActivity(auth)
        assertEquals("+61", UserInfoLocal.getUserDialCode())
        // The dial code and the bare number are stored apart, so the number keeps no country
        // prefix.
        assertEquals("412345678", UserInfoLocal.getUserNumber())
        assertNull(CommonRoutes.findUser(backend, "412345678")) // the account comes with registration
    }
}
