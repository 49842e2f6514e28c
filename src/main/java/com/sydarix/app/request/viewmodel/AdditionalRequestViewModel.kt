/*
 * Sends an additional-feature request carrying user-token headers and reports the outcome as a
 * Boolean through LiveData. requestAdditionalFeature enqueues the call asynchronously. One shared
 * callback posts true for HTTP 200 or 201, and false for any other status or a transport failure.
 */
package com.sydarix.app.request.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.secure.network.model.AdditionalFeatureReq
import com.sydarix.app.secure.network.model.AdditionalFeatureResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdditionalRequestViewModel @Inject constructor(
        application: Application,
        private val requestApiService: RequestApiService
) : BaseViewModel(application) {

    companion object {
        val TAG = AdditionalRequestViewModel::class.java.simpleName
    }

    private val _additionalRequest = MutableLiveData<Boolean>()
    val additionalRequest: LiveData<Boolean>
        get() = _additionalRequest


    /**
     * Returns right after enqueueing. The outcome reaches callers only later, through
     * additionalRequest.
     */
    fun requestAdditionalFeature(context: Context, additionalFeatureReq: AdditionalFeatureReq) =
            requestApiService.requestAdditionalFeature(AppUtils.getHeadersWithUserToken(), additionalFeatureReq)
                    .enqueue(requestAdditionalFeatureCallBacks)


    /**
     * A single callback instance serves every call. Overlapping requests therefore write the same
     * LiveData, and a value cannot be tied to a particular call.
     */
    private val requestAdditionalFeatureCallBacks = object : Callback<AdditionalFeatureResp> {
        override fun onResponse(call: Call<AdditionalFeatureResp>, response: Response<AdditionalFeatureResp>) {
            // Only 200 and 201 count as success, so a 204 or a 400 both post false. The response
            // body is never read.
            if (response.code() == 200 || response.code() == 201) {
                Logger.i("ApiResponse", "Additional Features Request successfully")
                _additionalRequest.postValue(true)
            } else {
                Logger.i("ApiResponse", "Additional Features Request failure")
                _additionalRequest.postValue(false)
            }
        }

        override fun onFailure(call: Call<AdditionalFeatureResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to request additional features.")
            // postValue accepts writes from any thread. If several land before the main thread
            // runs, observers see only the last one.
            _additionalRequest.postValue(false)
        }
    }

}
