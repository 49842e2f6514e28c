/*
 * Builds an apartment request from the form values plus the stored phone number and dial code,
 * sends it asynchronously, and reports the outcome as a Boolean on completeApartmentRequest. The
 * shared callback posts true only when the response carries a body. A network failure or an empty
 * body posts false. Moving to the lead screen is a separate call that the fragment makes itself.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.ApartmentRequestFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.ApartmentReq
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApartmentRequestViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService
) : BaseViewModel(application) {

    val TAG = ApartmentRequestViewModel::class.java.simpleName

    private val _completeApartmentRequest = MutableLiveData<Boolean>()
    val completeApartmentRequest: LiveData<Boolean> = _completeApartmentRequest

    fun requestApartment(feature: Feature, name: String, email: String, flats: String, area: String) {
        val req = ApartmentReq()
        req.name = name
        req.email = email
        req.flats = flats
        req.area = area
        // The phone number and dial code come from local user preferences, not from the form.
        req.phone_number = UserInfoLocal.getUserNumber()
        req.dial_code = UserInfoLocal.getUserDialCode()
        req.feature_id = feature.id
        onBoardingApiService.requestApartment(req).enqueue(requestApartmentCallback)
    }

    /**
     * Initialised when the view model is constructed, so it exists before any request is enqueued.
     * postValue hands the result to observers on the main thread, whichever thread runs the
     * callback.
     */
    private val requestApartmentCallback = object : Callback<Any> {

        override fun onFailure(call: Call<Any>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to request apartment.")
            _completeApartmentRequest.postValue(false)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            Logger.i("ApiResponse", "request apartment successfully")
            // Retrofit gives a null body for non-2xx responses, so an HTTP error status also posts
            // false. The success log above is written in either case.
            if (response.body() != null) {
                _completeApartmentRequest.postValue(true)
            } else {
                _completeApartmentRequest.postValue(false)
                Logger.e("ApiResponse", "Error while request apartment")
            }
        }
    }

    fun navigate(activity: ApartmentRequestFragment) {
        activity.findNavController().navigate(R.id.apartmentLeadFragment)
    }
}
