/*
 * Sends the user's name and email to complete a personal profile and reports success as a Boolean
 * on completePersonalUserProfile. True is posted only for a response with a body, and false for a
 * failure or an empty body. The class also opens the feature plans screen from the features
 * fragment. After registration, it sends two analytics events: account registered with the feature
 * and plan types and a referral flag, then a free trial with the plan id.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.onboarding.fragment.FeaturesFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.CompletePersonalUserProfileReq
import com.sydarix.app.preferences.ReferPreferences
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompletePersonalUserProfileViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService
) : BaseViewModel(application) {

    val TAG = CompletePersonalUserProfileViewModel::class.java.simpleName

    private val _completePersonalUserProfile = MutableLiveData<Boolean>()
    val completePersonalUserProfile: LiveData<Boolean> = _completePersonalUserProfile

    fun completePersonalUserProfile(name: String, email: String) {
        val profileReq = CompletePersonalUserProfileReq()
        profileReq.name = name
        profileReq.email = email
        onBoardingApiService.completePersonalUserProfile(profileReq)
            .enqueue(completePersonalUserProfileCallback)
    }

    /**
     * Posts through LiveData, so the fragment sees the result on the main thread. A non-2xx
     * response has a null body and counts as false.
     */
    private val completePersonalUserProfileCallback = object : Callback<Any> {

        override fun onFailure(call: Call<Any>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to complete personal user profile.")
            _completePersonalUserProfile.postValue(false)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            Logger.i("ApiResponse", "complete personal user profile successfully")
            if (response.body() != null) {
                _completePersonalUserProfile.postValue(true)
            } else {
                _completePersonalUserProfile.postValue(false)
                Logger.e("ApiResponse", "Error while complete personal user profile")
            }
        }
    }

    fun onFeatureClicked(activity: FeaturesFragment) {
        activity.findNavController().navigate(R.id.featurePlansFragment)
    }

    /**
     * Fires the two events in order, and the free-trial event is sent only if the first call
     * returns normally.
     */
    fun trackEventAccountRegistered(emailId: String, profileResp: ProfileResp?) {
        val refCode = ReferPreferences.getReferCode()
        // Only whether a refer code is stored is sent, not the code itself.
        val isRefferalCode = refCode != null

        val featureType = profileResp?.data?.feature?.type
        val planType = profileResp?.data?.plan?.type
        // The !! operators throw NullPointerException when profileResp, its data, or the feature
        // or plan type is null, so callers must pass a fully loaded profile.
        Application56.onBoardingAnalytics.trackEvent(
            Events.PersonalAccountRegistered(emailId, featureType!!, planType!!, isRefferalCode)
        )

        // The plan id is read with safe calls and may be null. The currency is fixed to INR.
        Application56.onBoardingAnalytics.trackEvent(Events.FreeTrial(
            profileResp?.data?.plan?.id,
            "INR"
        ))
    }
}
