/*
 * Submits a location-monitoring request for a given type and exposes whether it succeeded as
 * LiveData. requestLocationMonitoring enqueues the call, and the shared callback posts true or
 * false into requestCompleted.
 */
package com.sydarix.app.request.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.request.network.model.LocationMonitoringReq

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationMonitoringViewModel @Inject constructor(
    private val requestApiService: RequestApiService,
    application: Application
) : BaseViewModel(application) {

    companion object {
        val TAG = LocationMonitoringViewModel::class.java.simpleName
    }

    private val _requestCompleted = MutableLiveData<Boolean>()
    val requestCompleted: LiveData<Boolean>
        get() = _requestCompleted

    /**
     * The type string and request body are handed to the API service unchanged. The result arrives
     * later through requestCompleted.
     */
    fun requestLocationMonitoring(type: String, request: LocationMonitoringReq) =
        requestApiService.requestLocationMonitoring(type, request)
            .enqueue(requestLocationMonitoringCallBacks)

    private val requestLocationMonitoringCallBacks = object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Any status other than 200 or 201 posts false, and so does a network failure. The
            // body, typed as Any, is ignored.
            if (response.code() == 200 || response.code() == 201) {
                _requestCompleted.postValue(true)
            } else {
                _requestCompleted.postValue(false)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            t.printStackTrace()
            _requestCompleted.postValue(false)
        }
    }

}
