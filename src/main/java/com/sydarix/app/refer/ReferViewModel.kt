/*
 * Fetches the referral link and its message from the server through Retrofit and exposes them as
 * two read-only LiveData values. fetchReferralLink enqueues the call, and the single shared
 * callback publishes the results with postValue, which works from any thread. Any failure or
 * non-success status sets both values to null, which the screen treats as unavailable.
 */
package com.sydarix.app.refer

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.refer.network.ReferApiService
import com.sydarix.app.refer.network.models.ReferralLinkResponse

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferViewModel @Inject constructor(application: Application, private val referApiService: ReferApiService) : BaseViewModel(application) {
    companion object {
        val TAG: String = ReferViewModel::class.java.simpleName
    }

    private val _referralLink = MutableLiveData<String>()
    val referralLink: LiveData<String>
        get() = _referralLink

    private val _message = MutableLiveData<String>()
    val message: LiveData<String>
    get() = _message

    /**
     * Responsible for the fetch referal link callbacks.
     * @onResponse is handled here.
     * @onFailure is handled here.
     */
    private val fetchReferralLinkCallBacks = object : Callback<ReferralLinkResponse> {
            // Status 200, 201 or 204 copies both fields from the body. The ?. chain yields null
            // when the body or its data is missing, so a 204 posts null for both, the same as an
            // error.
            override fun onResponse(call: Call<ReferralLinkResponse>, response: Response<ReferralLinkResponse>) {
                when (response.code()) {
                    200, 201, 204 -> {
                        // A 204 response carries no body
                        _referralLink.postValue(response.body()?.data?.referral_link)
                        _message.postValue(response.body()?.data?.message)
                    }
                    else -> {
                        _referralLink.postValue(null)
                        _message.postValue(null)
                    }
                }
            }

            override fun onFailure(call: Call<ReferralLinkResponse>, t: Throwable) {
                _referralLink.postValue(null)
                _message.postValue(null)
            }
        }

    /**
     * Fetching the referral link from server.
     */
    fun fetchReferralLink() {
        // Each call enqueues a new request, and when requests overlap, the response that arrives
        // last sets the values.
        referApiService.fetchReferralLink().enqueue(fetchReferralLinkCallBacks)
    }
}
