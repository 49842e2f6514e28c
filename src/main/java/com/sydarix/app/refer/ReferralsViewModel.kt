/*
 * Exposes the referrals screen state: a cached paged stream of referrals, plus LiveData for the
 * referral link, its message, a subtitle and whether any referrals exist. The repository's paging
 * source receives this ViewModel and writes the subtitle and availability back through the publish
 * methods while pages load. The link and message come from a separate Retrofit call. Every write
 * uses postValue, so it can come from any thread.
 */
package com.sydarix.app.refer

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.refer.data.ReferralsRepository
import com.sydarix.app.refer.network.ReferApiService
import com.sydarix.app.refer.network.models.Referral
import com.sydarix.app.refer.network.models.ReferralLinkResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferralsViewModel @Inject constructor(
        application: Application,
        private val repository: ReferralsRepository,
        private val referApiService: ReferApiService
) :
        BaseViewModel(application) {

    companion object {
        val TAG = ReferralsViewModel::class.java.simpleName
    }

    private var currentLocalityResult: Flow<PagingData<Referral>>? = null

    private val _referralLink = MutableLiveData<String?>()
    val referralLink: LiveData<String?> = _referralLink

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message

    private var _subtitle = MutableLiveData<String>()
    var subtitle: LiveData<String> = _subtitle

    private var _referralsAvailable = MutableLiveData<Boolean>()
    var referralsAvailable: LiveData<Boolean> = _referralsAvailable

    fun fetchReferrals(): Flow<PagingData<Referral>> {
        // Returns the stored stream when one exists, so collecting again after a configuration
        // change shares the pages cached in viewModelScope instead of starting a new Pager.
        currentLocalityResult?.also {
            return it
        }

        return repository.getReferralsResultStream(this)
                .cachedIn(viewModelScope)
                .also {
                    currentLocalityResult = it
                }
    }

    fun publishSubTitle(subtitle: String) {
        _subtitle.postValue(subtitle)
    }

    /**
     * A count of zero or less posts false; anything above zero posts true.
     */
    fun publishReferralsAvailable(itemCount: Int) {
        if (itemCount > 0) {
            _referralsAvailable.postValue(true)
        } else {
            _referralsAvailable.postValue(false)
        }
    }


    fun fetchReferralLink() {
        referApiService.fetchReferralLink()
                .enqueue(fetchReferralLinkCallBacks)
    }

    /**
     * Built during construction, so it is set before fetchReferralLink can be called.
     */
    private val fetchReferralLinkCallBacks =
            object : Callback<ReferralLinkResponse> {
                override fun onResponse(
                        call: Call<ReferralLinkResponse>,
                        response: Response<ReferralLinkResponse>
                ) {
                    // Only 200, 201 and 204 count as success; a 204 has no body, so both values
                    // post null, just as a failed call does.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                        _referralLink.postValue(response.body()?.data?.referral_link)
                        _message.postValue(response.body()?.data?.message)
                    } else {
                        _referralLink.postValue(null)
                        _message.postValue(null)
                    }
                }

                override fun onFailure(call: Call<ReferralLinkResponse>, t: Throwable) {
                    _referralLink.postValue(null)
                    _message.postValue(null)
                }
            }
}
