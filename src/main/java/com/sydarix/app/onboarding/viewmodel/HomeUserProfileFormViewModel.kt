/*
 * Drives the home-user registration step of onboarding. Once the form fragment reports valid
 * fields, a progress bar is shown and the request is filled in with the stored phone number, dial
 * code and any saved referral code. The request is then sent asynchronously through the onboarding
 * API. A shared callback stores the returned session tokens and onboarding flags locally and
 * publishes the outcome through completeRegister. registeredSuccessfully hands off to the splash
 * screen as authenticated, and trackEventAccountRegistered sends the analytics for the new
 * account.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.HomeUserProfileFormFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.network.model.FeaturePlan
import com.sydarix.app.onboarding.network.model.RegisterHomeUserReq
import com.sydarix.app.onboarding.network.model.RegisterUserResp
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.ReferPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.splash.SplashActivity
import com.sydarix.app.utils.Logger
import com.google.gson.Gson

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeUserProfileFormViewModel @Inject constructor
    (application: Application, private val onBoardingApiService: OnBoardingApiService) :
    BaseViewModel(application) {

    val TAG = HomeUserProfileFormViewModel::class.java.simpleName

    /**
     * Emits whether the home user registration completed successfully
     */
    private val _completeRegister: MutableLiveData<Boolean> = MutableLiveData()
    // Read-only view of _completeRegister. It is true only after the tokens and flags are stored,
    // and false on a network failure or an empty response body.
    val completeRegister : LiveData<Boolean> = _completeRegister


    // Sends two events: the registration, with feature type, plan type, locality and whether a
    // referral code is still saved, then a free trial keyed by plan id in INR. The !! operators
    // throw NullPointerException if feature, plan or localityId is null. Call this before the
    // register callback clears ReferPreferences, or the referral flag reports false.
    fun trackEventAccountRegistered(emailId: String, feature: Feature?, plan: FeaturePlan?, localityId: String?) {
        val isReferraCodeExits = ReferPreferences.getReferCode() != null
        Application56.onBoardingAnalytics.trackEvent(
            Events.HomeAccountRegistered(
                emailId,
                feature?.type!!,
                plan?.type!!,
                isReferraCodeExits,
                localityId!!
            )
        )
        Application56.onBoardingAnalytics.trackEvent(
            Events.FreeTrial(
                plan?.id!!, "INR"
            )
        )
    }
    /**
     * Have registered successfully then move forward
     * to the splash screen
     */
    fun registeredSuccessfully(activity: FragmentActivity) {
        // Passes authentication=true as an extra to SplashActivity.
        val extras = bundleOf().apply {
            putBoolean("authentication", true)
        }
        val intent = Intent(activity, SplashActivity::class.java).apply {
            putExtras(extras)
        }
        activity.startActivity(intent)
        // Finishing removes this activity from the back stack, so Back from the splash screen does
        // not return to the filled form.
        activity.finish()
    }


    /**
     * Called once the mandatory fields have been validated.
     * Shows the progress bar and starts the registration.
     * @param activity as [HomeUserProfileFormFragment]
     *
     */
    fun validationCompleted(activity: HomeUserProfileFormFragment, request: RegisterHomeUserReq?) {
        // Have opened progress bar
        activity.showProgressBar("Please wait...")
        // With a null request the progress bar stays up, nothing is sent, and completeRegister
        // never changes.
        request?.apply {
            registerHomeUser(this)
        }
    }

    /**
     * Handling callback after registered user are complete.
     */
    private val registerHomeUserCallback = object : Callback<RegisterUserResp> {
        // Network errors and failures to convert the response land here. postValue may be called
        // from any thread and delivers on the main thread.
        override fun onFailure(call: Call<RegisterUserResp>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to register personal user.")
            _completeRegister.postValue(false)
        }

        override fun onResponse(
            call: Call<RegisterUserResp>,
            response: Response<RegisterUserResp>
        ) {
            Logger.i("ApiResponse", "register personal user successfully")
            // Retrofit returns a null body for non-2xx responses, so HTTP errors take the run
            // branch below and post false.
            response.body()?.also {
                // Clears the saved referral code now that it has been sent. It then stores the
                // session: token, refresh token and expiry, plus flags marking the user as
                // existing and home onboarding as done.
                ReferPreferences.clearAllData()
                UserInfoLocal.storeUserExists(true)
                UserInfoLocal.storeUserToken(it.data.token)
                // Store refresh token
                UserInfoLocal.storeRefreshToken(it.data.refresh_token)
                UserInfoLocal.storeUserTokenExpireAt(it.data.expire_at.toLong())
                AppPreferences.setHomeUserOnBoarding(true)
                // Posted last, so anything reacting to true already finds the tokens and flags
                // stored.
                _completeRegister.postValue(true)
            } ?: run {
                _completeRegister.postValue(false)
                Logger.e("ApiResponse", "Error while register personal user")
            }
        }
    }


    /**
     * On before moving to the next activity Have updated [RegisterHomeUserReq.dial_code]
     * and [RegisterHomeUserReq.phone_number]
     *
     * Have started registration
     */
    private fun registerHomeUser(request: RegisterHomeUserReq) {
        // Mutates the caller's request in place before it is sent.
        request.apply {
            // After verifying phone number don't require to enter phone-number and dial-code
            phone_number = UserInfoLocal.userNumber
            dial_code = UserInfoLocal.getUserDialCode()
            // A saved referral code overwrites referral_code. With none saved, any value the form
            // set is kept.
            val referCode = ReferPreferences.getReferCode()
            referCode?.also {
                referral_code = it
            }

            val json = Gson().toJson(this)
            Logger.e(TAG, json)

            // enqueue runs the call off the caller's thread, and the result arrives in
            // registerHomeUserCallback.
            onBoardingApiService.registerHomeUser(this).enqueue(registerHomeUserCallback)
        }
    }
}
