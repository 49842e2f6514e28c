/*
 * Submits a one-time-check request for a given type and exposes whether it succeeded as LiveData.
 * requestOneTimeCheck enqueues the call, and one shared callback posts true or false into
 * requestCompleted.
 */
package com.sydarix.app.request.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.request.network.model.OneTimeCheckReq

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OneTimeCheckViewModel @Inject constructor(
        private val requestApiService: RequestApiService,
        application: Application
) : BaseViewModel(application) {

    companion object {
        val TAG = OneTimeCheckViewModel::class.java.simpleName
    }

    private val _requestCompleted = MutableLiveData<Boolean>()
    val requestCompleted: LiveData<Boolean>
        get() = _requestCompleted

    /**
     * Returns right after enqueueing. Observers of requestCompleted receive the outcome later.
     */
    fun requestOneTimeCheck(type: String, request: OneTimeCheckReq) =
            requestApiService.requestOneTimeCheck(type, request)
                    .enqueue(requestOneTimeCheckCallBacks)

    private val requestOneTimeCheckCallBacks = object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Success means exactly status 200 or 201. A 204, a redirect or an error status all
            // post false, as does onFailure.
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
