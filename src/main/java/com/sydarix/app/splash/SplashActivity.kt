/*
 * Decides which screen to open when the app starts, based on remote config, stored tokens, the
 * server profile and any deep link or referral code in the launch intent. onCreate injects
 * dependencies, subscribes every observer, reads the launch intent in proceed and then asks the
 * view model for remote config. Each LiveData result starts the next request or a launch: config
 * leads to the user-exists check, then to either the profile fetch or the token rules in
 * launchNextScreen. A successful logout fetches remote config again, so the whole chain restarts.
 * Two fields are shared state: intentExtras collects extras across calls, and profileResp must be
 * set before makeProfileDecision reads it.
 */
package com.sydarix.app.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.Window
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.introduction.IntroductionActivity
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.ReferPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.splash.model.RemoteLogout
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import javax.inject.Inject

class SplashActivity : BaseActivity() {
    private val TAG = "SplashActivity"

    /**
     * Assigned only in the profile observer, after the remote-logout check passes; every reader is
     * reached through makeProfileDecision, which runs after that assignment.
     */
    private lateinit var profileResp: ProfileResp
    private var referrerCode: String? = null
    /**
     * Filled first by proceed with launch and deep-link values; each launch method then adds its
     * own keys and copies the whole bundle into the next Intent, so later puts override earlier
     * ones with the same key.
     */
    private val intentExtras = bundleOf()

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig


    /**
     * Source of every LiveData observed here; set by appComponent.inject in onCreate, so it must
     * not be read before that call.
     */
    @Inject
    lateinit var splashViewModel: SplashViewModel

    /**
     * The window feature and fullscreen flags are applied before super.onCreate and
     * setContentView, because a window feature has to be requested before content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        (applicationContext as Application56).appComponent.inject(this)

        // Injection above runs before this point because subscribeToObservers reads
        // splashViewModel.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        subscribeToObservers()
        // When offline, neither proceed nor the config fetch runs; only the network dialog is
        // shown, although the observers are already registered.
        if (!AppUtils.isOnline(this)) {
            showNetworkIssue()
            return
        }

        proceed()
        splashViewModel.fetchRemoteConfig(this)
    }

    /**
     * Each observer uses this activity as lifecycle owner, so callbacks stop once it is destroyed.
     */
    private fun subscribeToObservers() {
        observeRemoteConfigResult()
        observeUserExistsResult()
        observeFetchUserProfile()
        observeErrorResponse()
        observeRefresh()
        observeFetchTemporaryTokenResult()
        observeLogoutResult()
        observeLogoutUser()
    }

    /**
     * True leads to a profile fetch, whose result arrives in observeFetchUserProfile; false falls
     * back to the local token rules in launchNextScreen.
     */
    private fun observeUserExistsResult() {
        splashViewModel.userExists.observe(
            this,
            Observer {
                Logger.e(TAG, "User Exists $it")
                if (it) {
                    splashViewModel.fetchUserProfile()
                } else {
                    launchNextScreen()
                }
            }
        )
    }


    /**
     * On failure it shows a snackbar, starts a new SplashActivity, finishes this one and then ends
     * the current process.
     */
    private fun observeRemoteConfigResult() {
        splashViewModel.remoteConfigState.observe(this, Observer {
            if (it) {
                splashViewModel.checkIfUserExist()
            } else {
                showCustomSnackBar("error", "Failed to fetch config")
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
                Process.killProcess(Process.myPid())
            }
        })
    }


    /**
     * Only finishes the activity; no connectivity check is made here.
     */
    private fun checkInternet() {
        finish()
    }

    /** The network issue dialog; confirming it closes the activity. */
    private fun showNetworkIssue() {
        DialogFactory.showAlertDialog(
            this,
            resources.getString(R.string.ok),
            null,
            resources.getString(R.string.network_issue_title),
            resources.getString(R.string.network_issue_message),
            null,
            { checkInternet() },
            null,
            false
        )
    }


    /**
     * With no user token it chooses by temporary token: none stored means introduction on first
     * launch, otherwise authentication. A stored temporary token whose expiry is in the future
     * opens onboarding. For example, an expiry of now+1000 opens onboarding, while an expiry at or
     * before now requests a new token, and its observer calls this method again. The expiry is
     * compared with System.currentTimeMillis, so it must be stored in epoch milliseconds.
     */
    private fun launchNextScreen() {
        if (UserInfoLocal.getUserToken() == "Data Not Available") {
            if (UserInfoLocal.getTemporaryToken() == "Data Not Available") {
                if (!AppFirstTimePreferences.isFirstTimeLaunch()) {
                    launchRegisterActivity()
                } else {
                    launchIntroductionActivity()
                }
            } else {
                if (UserInfoLocal.getTemporaryTokenExpireAt() > System.currentTimeMillis()) {
                    Logger.e(
                        TAG,
                        "${UserInfoLocal.getTemporaryTokenExpireAt()}  ${System.currentTimeMillis()}"
                    )
                    launchPinLocationActivity()
                } else {
                    Logger.e(
                        TAG,
                        "${UserInfoLocal.getTemporaryTokenExpireAt()}  ${System.currentTimeMillis()}"
                    )
                    splashViewModel.fetchTemporaryToken()
                }
            }
        } else {
            // A stored user token skips the temporary-token rules and goes straight to the profile
            // fetch.
            splashViewModel.fetchUserProfile()
        }
    }

    private fun launchIntroductionActivity() {
        startActivity(Intent(this, IntroductionActivity::class.java))
        // finish removes the splash screen from the back stack, and every launch method below does
        // the same.
        finish()
    }


    private fun launchRegisterActivity() {
        startActivity(Intent(this, AuthenticationActivity::class.java))
        finish()
    }


    /**
     * A null result shows the network dialog. Otherwise the token and expiry are stored before
     * launchNextScreen runs, because that method reads both values back from UserInfoLocal.
     */
    private fun observeFetchTemporaryTokenResult() {
        splashViewModel.temporaryTokenFetched.observe(this, Observer {
            it?.let {
                UserInfoLocal.storeTemporaryToken(it.data.token)
                UserInfoLocal.storeTemporaryTokenExpireAt(it.data.expire_at)
                launchNextScreen()
            } ?: showNetworkIssue()
        })
    }


    /**
     * A null profile is ignored.
     */
    private fun observeFetchUserProfile() {
        splashViewModel.profileResp.observe(this, Observer { resp ->

            resp?.let {
                // Check for remote logout
                val gson = Gson()
                // The stored JSON is parsed with Gson; if parsing gives null, the logout check is
                // skipped.
                val remoteLogoutStr = AppPreferences.getRemoteLogout()
                var remoteLogout: RemoteLogout? = gson.fromJson(remoteLogoutStr, RemoteLogout::class.java)
                Logger.e(TAG, gson.toJson(remoteLogout))

                // If users holds "all" or this profile's id, or features holds the profile's
                // feature type, a logout is requested and the observer returns before anything is
                // stored or routed. For example, users ["all"] logs out every account.
                remoteLogout?.let { logout ->
                    if (logout.users.contains("all")
                        || logout.users.contains(it.data.id)
                    ) {
                        splashViewModel.requestLogout()
                        return@Observer
                    } else if (logout.features.contains(it.data.feature?.type)) {
                        splashViewModel.requestLogout()
                        return@Observer
                    }
                }

                profileResp = resp

                resp.data.email?.let { email ->
                    UserInfoLocal.storeUserEmail(email)
                }

                resp.data.name?.let { name ->
                    UserInfoLocal.storeUserName(name)
                }

                // The plan id is stored only when it is non-null.
                it.data.plan?.let { plan ->
                    if (plan.id != null) {
                        plan.id?.let { planid -> UserInfoLocal.storeUserPlanId(planid) }
                    }
                }
                // Launches carrying an "authentication" extra set an alias, and all others set an
                // identity; both calls use !! on data.id, so a null id throws
                // NullPointerException.
                if (intent.extras != null && intent.extras!!.containsKey("authentication")) {
                    Application56.onBoardingAnalytics.setUserAlias(resp.data?.id!!)


                } else {

                    Application56.onBoardingAnalytics.setUserIdentity(resp.data.id!!)


                }
                makeProfileDecision()
            }
        })
    }


    /**
     * The profile's screen string is compared with enum constant names. subscription_ended, home,
     * any other value and null all open the bottom bar, and complete_profile opens onboarding.
     * payment_wall stores the email and phone number first, then opens payment.
     */
    private fun makeProfileDecision() {
        if (profileResp.data?.screen == Constants.Screen.subscription_ended.name) {
            hideProgressBar()

            launchBottomBarActivity()

            return
        }
        if (profileResp.data?.screen == Constants.Screen.complete_profile.name) {
            hideProgressBar()
            launchOnBoardingActivity()
            return
        }
        if (profileResp.data?.screen == Constants.Screen.home.name) {
            hideProgressBar()

            launchBottomBarActivity()

            return
        }

        if (profileResp.data?.screen == Constants.Screen.payment_wall.name) {
            hideProgressBar()
            profileResp.data.email?.let { UserInfoLocal.storeUserEmail(it) }
            profileResp.data.phone?.phone_number?.let {
                UserInfoLocal.storeUserNumber(
                    it
                )
            }
            launchPaymentActivity()

            return
        }

        hideProgressBar()

        launchBottomBarActivity()

        return
    }


    private fun launchPaymentActivity() {
        val intent = Intent(this, PaymentActivity::class.java)
        // These puts overwrite any screen_name or payment_source that proceed took from a deep
        // link, so payment always receives "pending" and "onboarding".
        intentExtras.putString("screen_name", "pending")
        intentExtras.putString("payment_source", Constants.PaymentSource.onboarding.name)
        intent.putExtras(intentExtras)
        startActivity(intent)
        finish()
    }

    private fun launchBottomBarActivity() {
        val intent = Intent(this, NewBottomBarActivity::class.java)
        // The bundle also carries whatever proceed stored, such as screen_name "payment" from a
        // deep link, so the bottom bar receives that target.
        intentExtras.putParcelable("PROFILE_RESP", profileResp)
        intent.putExtras(intentExtras)
        startActivity(intent)
        finish()
    }


    private fun launchOnBoardingActivity() {
        val intent = Intent(this, OnBoardingActivity::class.java)
        // Overrides any deep-link screen_name with "complete_profile".
        intentExtras.putString("screen_name", "complete_profile")
        intentExtras.putParcelable("PROFILE_RESP", profileResp)
        intent.putExtras(intentExtras)
        startActivity(intent)
        finish()
    }


    private fun launchPinLocationActivity() {
        // Same destination as launchOnBoardingActivity, but the Intent carries no extras.
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }


    private fun observeErrorResponse() {
        splashViewModel.errorResp.observe(this, Observer {
            // Null is a request that failed without a readable answer, e.g. offline.
            if (it == null) showNetworkIssue()
            it?.let {
                // Codes are matched by enum name. An invalid token or missing permission logs the
                // user out, and an expired token triggers a refresh whose result reaches
                // observeRefresh. Any other code gets no action.
                when (it.code) {
                    Constants.ApiErrorCode.AUTH_TOKEN_INVALID.name -> {
                        splashViewModel.logoutUser()
                    }
                    Constants.ApiErrorCode.AUTH_TOKEN_EXPIRED.name -> {
                        splashViewModel.refreshToken()
                    }
                    Constants.ApiErrorCode.AUTH_NO_PERMISSION.name -> {
                        splashViewModel.logoutUser()
                    }
                }
            }
        })
    }


    private fun observeRefresh() {
        splashViewModel.refreshTokenResp.observe(this, Observer {
            it?.let {
                // The new tokens and expiry are stored before the profile is requested again; a
                // null response is ignored.
                UserInfoLocal.storeUserToken(it.data.token)
                UserInfoLocal.storeRefreshToken(it.data.refresh_token)
                UserInfoLocal.storeUserTokenExpireAt(it.data.expire_at)
                splashViewModel.fetchUserProfile()
            }
        })
    }

    private fun observeLogoutResult() {
        splashViewModel.logoutResp.observe(this, Observer {
            // A non-null response leads to the local logout, whose result arrives in
            // observeLogoutUser.
            if (it != null) {
                splashViewModel.logoutUser()
            } else {
                showSnackBar("Failed to logout", true)
            }
        })
    }


    private fun observeLogoutUser() {
        splashViewModel.logoutUser.observe(this, Observer {
            hideProgressBar()
            if (it) {
                // A successful local logout restarts the flow from remote config.
                splashViewModel.fetchRemoteConfig(this)
            } else {
                showSnackBar(resources.getString(R.string.something_went_wrong), true)
            }
        })
    }


    /**
     * Copies the reset, screen_name and id extras from the launch intent, then looks for a
     * referral code or target screen in a Firebase dynamic link and in the intent's data URI.
     */
    private fun proceed() {
        if (intent.extras != null && intent.extras!!.containsKey("reset")) {
            Application56.onBoardingAnalytics.reset()
        }
        if (intent.extras != null && intent.extras!!.containsKey("screen_name")) {
            intentExtras.putString("screen_name", intent.extras!!.getString("screen_name"))
        }

        if (intent.extras != null && intent.extras!!.containsKey("id")) {
            intentExtras.putString("id", intent.extras!!.getString("id"))
        }
        // The listener is bound to this activity and runs asynchronously, so its referral code may
        // be stored after the rest of this method has finished.
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this, object : OnSuccessListener<PendingDynamicLinkData?> {
                override fun onSuccess(data: PendingDynamicLinkData?) {
                    var deepLink: Uri? = null
                    if (data != null) {
                        deepLink = data.link
                    }

                    // getBooleanQueryParameter is false only when the parameter is missing or
                    // equals "false" or "0". A query code=ABC therefore passes, and "ABC" is
                    // stored.
                    if (deepLink != null
                        && deepLink.getBooleanQueryParameter("code", false)
                    ) {
                        referrerCode = deepLink.getQueryParameter("code")
                        ReferPreferences.storeReferCode("4", referrerCode!!)
                    }
                }
            })

        val intent = intent
        var data: Uri? = null
        if (intent != null) {
            data = intent.data
        }
        // A data URI carrying a code is treated only as a referral and sets no target screen.
        if (data != null
            && data.getBooleanQueryParameter("code", false)
        ) {
            referrerCode = data.getQueryParameter("code")
            ReferPreferences.storeReferCode("5", referrerCode!!)
        } else if (data != null) {
            Logger.e(TAG, "Deeplink: $data")
            // A screen_name query parameter takes priority over the last path segment. payment,
            // payments and subscription also mark the payment source as deeplink, and any other
            // value is copied as it is, even null.
            if (data.getBooleanQueryParameter("screen_name", false)) {
                when (data.getQueryParameter("screen_name")) {
                    "payment" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "payment")
                    }
                    "payments" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "payments")
                    }
                    "subscription" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "subscription")
                    }
                    else -> intentExtras.putString("screen_name", data.getQueryParameter("screen_name"))
                }
            } else {
                // With no screen_name parameter, a URI whose path ends in "subscription" gives
                // screen_name "subscription" and payment_source deeplink.
                when(data.getLastPathSegment()) {
                    "payment" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "payment")
                    }
                    "payments" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "payments")
                    }
                    "subscription" -> {
                        intentExtras.putString("payment_source", Constants.PaymentSource.deeplink.name)
                        intentExtras.putString("screen_name", "subscription")
                    }
                    else -> intentExtras.putString("screen_name", data.lastPathSegment)
                }
            }
        }

    }
}
