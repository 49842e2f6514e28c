/*
 * Hosts the authentication screen and acts on its outcome through AuthenticationCallbacks. On
 * success it logs a registration analytics event, sets an authentication flag in the extras
 * bundle, opens SplashActivity with those extras and finishes itself. On failure it only logs an
 * analytics event.
 */
package com.sydarix.app.authentication

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.authentication.interfaces.AuthenticationCallbacks
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.splash.SplashActivity
import javax.inject.Inject

class AuthenticationActivity : BaseActivity(), AuthenticationCallbacks {

    private val TAG = AuthenticationActivity::class.java.simpleName
    private val intentExtras = bundleOf()

    @Inject lateinit var authenticationViewModel: AuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
    }

    override fun onAuthenticationSuccess() {
        Application56.onBoardingAnalytics
            .trackEvent(Events.CompleteRegistration("otp"))
        intentExtras.apply {
            putBoolean("authentication", true)
        }
        val splashIntent = Intent(this, SplashActivity::class.java)
        splashIntent.putExtras(intentExtras)
        startActivity(splashIntent)
        // Finishing removes this screen from the back stack, so pressing back from the splash
        // screen does not return here.
        finish()
    }

    override fun onAuthenticationFailure() {
        Application56.onBoardingAnalytics
            .trackEvent(Events.OtpVerificationFailed("firebase"))
    }

}
