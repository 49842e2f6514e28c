/*
 * Completes a home location request by filling in name, email and the stored phone details, then
 * sends it. The outcome arrives through completeHomeRequest as true or false. navigate moves to
 * the home-lead screen and is independent of the request.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.HomeRequestFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.HomeLocationReq
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Logger
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class HomeRequestViewModel @Inject constructor(application: Application, private val onBoardingApiService: OnBoardingApiService) : BaseViewModel(application) {
    val TAG = HomeRequestViewModel::class.java.simpleName

    /**
     * True for any non-null body. False on network failure or a null body, which Retrofit returns
     * for non-2xx responses.
     */
    private val _completeHomeRequest = MutableLiveData<Boolean>()
    val completeHomeRequest = _completeHomeRequest as LiveData<Boolean>


    // NAVIGATIONS

    fun navigate(activity: HomeRequestFragment) {
        activity.findNavController().navigate(R.id.homeLeadFragment)
    }


    /*
    * POST REQUESTS
    *
    * */

    // CALLBACKS
    private val requestHomeLocationCallback: Callback<Any> = object : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to request home.")
            _completeHomeRequest.postValue(false)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            Logger.i("ApiResponse", "request home successfully")

            val homeLocationResp = response.body()
            if (homeLocationResp != null) {
                _completeHomeRequest.postValue(true)
            } else {
                _completeHomeRequest.postValue(false)
                Logger.e("ApiResponse", "Error while request home")
            }
        }
    }

    // METHODS
    fun requestHomeLocation(request: HomeLocationReq?, name: String, email: String) {
        // Logs the request as JSON before its fields are filled in. Gson prints "null" when
        // request is null.
        Logger.e(TAG, Gson().toJson(request))

        // A null request sends nothing and posts nothing, so observers of completeHomeRequest
        // receive no result at all.
        if(request != null) {
            // Fills the caller's request object in place, overwriting any name, email or phone
            // values it already held.
            request.name = name
            request.email = email
            request.phone_number = UserInfoLocal.getUserNumber()
            request.dial_code = UserInfoLocal.getUserDialCode()

            onBoardingApiService.requestHomeLocation(request).enqueue(requestHomeLocationCallback)
        }
    }
}
