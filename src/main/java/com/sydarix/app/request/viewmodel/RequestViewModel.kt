/*
 * Loads the security package catalogue and the quick-request list from the API and exposes each
 * through LiveData. getSecurityPackages fills both securityPackages and securityPackDescription
 * from one response, while getQuickRequests fills quickRequests. Unlike the Boolean view models,
 * failures post nothing, so observers keep whatever value they held before.
 */
package com.sydarix.app.request.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.request.network.model.QuickRequest
import com.sydarix.app.request.network.model.QuickRequestsResp
import com.sydarix.app.request.network.model.SecurityPackage
import com.sydarix.app.request.network.model.SecurityPackagesResp
import com.sydarix.app.utils.Logger

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestViewModel @Inject constructor(
    private val requestApiService: RequestApiService,
    application: Application
) : BaseViewModel(application) {

    companion object {
        val TAG = RequestViewModel::class.java.simpleName
    }

    /**
     * Nullable because a successful response with an empty body posts null rather than an empty
     * list.
     */
    private val _quickRequests = MutableLiveData<List<QuickRequest>?>()
    val quickRequests: LiveData<List<QuickRequest>?>
        get() = _quickRequests

    private val _securityPackages = MutableLiveData<List<SecurityPackage>?>()
    val securityPackages: LiveData<List<SecurityPackage>?>
        get() = _securityPackages

    /**
     * Filled from the same response as _securityPackages, so the two update together on success.
     */
    private val _securityPacksDescription = MutableLiveData<String?>()
    val securityPackDescription: LiveData<String?>
        get() = _securityPacksDescription

    fun getSecurityPackages() {
        requestApiService.getSecurityPackages()
            .enqueue(getSecurityPackagesCallBacks)
    }

    fun getQuickRequests() {
        requestApiService.getQuickRequests()
            .enqueue(getQuickRequestsCallBacks)
    }

    private val getSecurityPackagesCallBacks = object : Callback<SecurityPackagesResp> {
        override fun onResponse(
            call: Call<SecurityPackagesResp>,
            response: Response<SecurityPackagesResp>
        ) {
            if (response.code() == 200 || response.code() == 201) {
                Logger.i("ApiResponse", "Extra Guard Request successfully")
                _securityPackages.postValue(response.body()?.data)
                _securityPacksDescription.postValue(response.body()?.copyright?.security_packs_description)
            } else {
                // Nothing is posted here, so a 404 leaves the previously loaded packages in place,
                // and observers get no signal.
                Logger.i("ApiResponse", "Extra Guard Request failure")
            }
        }

        // A transport failure is only logged. The LiveData values stay unchanged.
        override fun onFailure(call: Call<SecurityPackagesResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to request extra guard.")
        }
    }

    private val getQuickRequestsCallBacks = object : Callback<QuickRequestsResp> {
        override fun onResponse(
            call: Call<QuickRequestsResp>,
            response: Response<QuickRequestsResp>
        ) {
            // Only 200 or 201 updates quickRequests. Any other status is logged and otherwise
            // ignored.
            if (response.code() == 200 || response.code() == 201) {
                Logger.i("ApiResponse", "Extra Guard Request successfully")
                _quickRequests.postValue(response.body()?.data)
            } else {
                Logger.i("ApiResponse", "Extra Guard Request failure")
            }
        }

        // A failure is logged without touching _quickRequests, so a first-time failure leaves it
        // unset.
        override fun onFailure(call: Call<QuickRequestsResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to request extra guard.")
        }
    }

}
