/*
 * Fetches the list of features and exposes it as LiveData; choosing a feature only navigates to
 * the plans screen. The callback posts the list when the status code is 200, 201 or 204 and the
 * body holds a non-empty data list. Every other outcome only logs.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.FeaturesFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.network.model.FeaturesResponse
import com.sydarix.app.utils.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class FeaturesViewModel @Inject constructor(application: Application, private val onBoardingApiService: OnBoardingApiService) : BaseViewModel(application) {
    val TAG = FeaturesViewModel::class.java.simpleName

    /**
     * Left untouched on errors, empty lists and network failures, so observers see only successful
     * non-empty results.
     */
    private val _features = MutableLiveData<List<Feature>>()
    val features = _features as LiveData<List<Feature>>

    enum class FeatureType() {
        personal, apartment, home
    }


    // CALLBACKS
    private val fetchFeaturesCallback: Callback<FeaturesResponse> = object : Callback<FeaturesResponse> {
        override fun onFailure(call: Call<FeaturesResponse>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to fetch features.")
        }

        override fun onResponse(call: Call<FeaturesResponse>, response: Response<FeaturesResponse>) {
            Logger.i("ApiResponse", "Fetch features successfully")
            // Only 200, 201 and 204 count as success. A 204 usually has no body, so it lands in
            // the null-body branch. 401 and all other codes log the same message.
            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                val featureResponse = response.body()
                if (featureResponse != null) {
                    if ((featureResponse.data != null) && featureResponse.data.isNotEmpty()) {
                        _features.postValue(featureResponse.data)
                    }
                } else {
                    Logger.e("ApiResponse", "Error while fetching area")
                }
            } else if (response.code() == 401) {
                Logger.e("ApiResponse", "Error while fetching area")
            } else {
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }
    }


    /*
    * GET REQUESTS
    *
    * Methods
    *   1. fetchFeatures : Fetch all features
    * */

    fun fetchFeatures() {
        // Can be called again to refresh; a later successful response replaces the posted list.
        onBoardingApiService.fetchFeatures().enqueue(fetchFeaturesCallback)
    }


    /*
    * Navigators
    * */

    fun onFeatureClicked(activity: FeaturesFragment) {
        // Passes no arguments, so the clicked feature is not handed to the destination by this
        // method.
        activity.findNavController().navigate(R.id.featurePlansFragment)
    }


}
