/*
 * Loads the plans for a chosen feature and handles picking one. For a personal feature it
 * registers the user, and for apartment or home it moves into those flows. Requests are enqueued
 * with Retrofit, and two callback objects post the results into LiveData with postValue:
 * featurePlans gets the plan list and completeRegister gets the registration outcome. A true
 * completeRegister means the session tokens are already saved, so registeredSuccessfully can then
 * restart the app at SplashActivity.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.FeaturePlansFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.network.model.FeaturePlan
import com.sydarix.app.onboarding.network.model.FeaturePlansResponse
import com.sydarix.app.onboarding.network.model.RegisterPersonalUserReq
import com.sydarix.app.onboarding.network.model.RegisterUserResp
import com.sydarix.app.preferences.ReferPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.splash.SplashActivity
import com.sydarix.app.utils.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class FeaturePlansViewModel @Inject constructor(application: Application, private val onBoardingApiService: OnBoardingApiService) : BaseViewModel(application) {
    val TAG = FeaturePlansViewModel::class.java.simpleName

    /**
     * Updated only when the response carries a non-empty data list. An empty or null list leaves
     * the previous value, so observers get no new emission.
     */
    private val _featurePlans = MutableLiveData<List<FeaturePlan>>()
    val featurePlans = _featurePlans as LiveData<List<FeaturePlan>>

    /**
     * Stays unset until a registration attempt finishes. It then gets false on a network failure
     * or a null body, and true once the session is stored.
     */
    private val _completeRegister = MutableLiveData<Boolean>()
    val completeRegister = _completeRegister as LiveData<Boolean>

    /**
     * Compared through .name against Feature.type strings, so a constant matches only an identical
     * string, e.g. "personal".
     */
    enum class FeatureType() {
        personal, apartment, home
    }


    // CALLBACKS
    private val fetchFeaturePlansCallback: Callback<FeaturePlansResponse> = object : Callback<FeaturePlansResponse> {
        // Only logs, so featurePlans keeps whatever it held before and observers are not notified.
        override fun onFailure(call: Call<FeaturePlansResponse>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to fetch feature plans.")
        }

        override fun onResponse(call: Call<FeaturePlansResponse>, response: Response<FeaturePlansResponse>) {
            Logger.i("ApiResponse", "Fetch feature plans successfully")

            // Retrofit gives a null body for non-2xx responses, so error codes fall into the else
            // branch here.
            val featurePlansResponse = response.body()
            if (featurePlansResponse != null) {
                if ((featurePlansResponse.data != null) && featurePlansResponse.data.isNotEmpty()) {
                    _featurePlans.postValue(featurePlansResponse.data)
                }
            } else {
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }
    }


    private val registerUserCallback: Callback<RegisterUserResp> = object : Callback<RegisterUserResp> {
        override fun onFailure(call: Call<RegisterUserResp>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to register personal user.")
            _completeRegister.postValue(false)
        }

        override fun onResponse(call: Call<RegisterUserResp>, response: Response<RegisterUserResp>) {
            Logger.i("ApiResponse", "register personal user successfully")

            val registerUserResp = response.body()
            if (registerUserResp != null) {
                // Referral data is wiped only on success, so a failed attempt can send the same
                // referral code again on retry.
                ReferPreferences.clearAllData()
                UserInfoLocal.storeUserExists(true)
                UserInfoLocal.storeUserToken(registerUserResp.data.token)
                UserInfoLocal.storeRefreshToken(registerUserResp.data.refresh_token)
                UserInfoLocal.storeUserTokenExpireAt(registerUserResp.data.expire_at.toLong())

                // Posted after every store call, so an observer reacting to true already finds the
                // tokens and expiry saved.
                _completeRegister.postValue(true)
            } else {
                _completeRegister.postValue(false)
                Logger.e("ApiResponse", "Error while register personal user")
            }
        }
    }


    /*
    * GET/POST REQUESTS
    *
    * Methods
    *   1. fetchFeaturePlans : Fetch the plans of a feature
    *   2. registerPersonalUser: register the user with the chosen feature and plan.
    * */

    private fun registerPersonalUser(feature: Feature, featurePlan: FeaturePlan) {
        // Combines the picked feature and plan ids with the phone number and dial code stored
        // earlier in onboarding. referral_code is set only when a code is stored; otherwise it
        // keeps the request's default.
        val registerPersonalUserReq = RegisterPersonalUserReq()
        registerPersonalUserReq.feature_id = feature.id
        registerPersonalUserReq.plan_id = featurePlan.id
        registerPersonalUserReq.phone_number = UserInfoLocal.getUserNumber()
        registerPersonalUserReq.dial_code = UserInfoLocal.getUserDialCode()

        if(ReferPreferences.getReferCode() != null) {
            registerPersonalUserReq.referral_code = ReferPreferences.getReferCode()!!
        }

        // The result arrives later in registerUserCallback, which is the only place
        // completeRegister is set.
        onBoardingApiService.registerPersonalUser(registerPersonalUserReq).enqueue(registerUserCallback)
    }

    /**
     * Each call enqueues a new request, and a later non-empty result replaces the list.
     */
    fun fetchFeaturePlans(id: String) {
        onBoardingApiService.fetchFeaturePlans(id).enqueue(fetchFeaturePlansCallback)
    }



    /*
    * Navigators
    * */

    fun featurePlanClicked(activity: FeaturePlansFragment, feature: Feature, featurePlan: FeaturePlan) {
        // Only a personal feature triggers a network call, and the progress bar is shown before it
        // is enqueued; this class never hides it. For example, type "apartment" goes straight to
        // apartmentRequestFragment with no request. A type matching none of the three names does
        // nothing.
        if (feature.type == FeatureType.personal.name) {
            activity.showProgressBar("Please wait..")
            registerPersonalUser(feature, featurePlan)
        } else if (feature.type == FeatureType.apartment.name) {
            activity.findNavController().navigate(R.id.apartmentRequestFragment)
        } else if (feature.type == FeatureType.home.name) {
            activity.findNavController().navigate(R.id.homeLocationFragment)
        }
    }

    fun registeredSuccessfully(activity: FragmentActivity) {
        val params: Bundle = bundleOf()
        // Sends authentication=true as an intent extra. finish() removes the current activity, so
        // Back does not return to onboarding.
        params.putBoolean("authentication", true)

        val intent = Intent(activity, SplashActivity::class.java)
        intent.putExtras(params)
        activity.startActivity(intent)
        activity.finish()
    }

}
