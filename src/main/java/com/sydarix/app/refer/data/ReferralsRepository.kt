/*
 * Builds the Pager that turns ReferralsPagingSource into a Flow of PagingData, creating a new
 * source tied to the given ViewModel each time Paging needs one.
 */
package com.sydarix.app.refer.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.sydarix.app.refer.ReferralsViewModel
import com.sydarix.app.refer.network.ReferApiService
import com.sydarix.app.refer.network.models.Referral

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class ReferralsRepository @Inject constructor(private val service: ReferApiService) {

    private val TAG = ReferralsRepository::class.java.simpleName

    companion object {
        /**
         * With Paging's default initial load of three pages, the first request asks for 15
         * referrals and later ones ask for 5.
         */
        const val NETWORK_PAGE_SIZE = 5
    }

    fun getReferralsResultStream(referralsViewModel: ReferralsViewModel):
            Flow<PagingData<Referral>> {
        return Pager(
                config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
                pagingSourceFactory = { ReferralsPagingSource(service, referralsViewModel) }
        ).flow
    }

}
