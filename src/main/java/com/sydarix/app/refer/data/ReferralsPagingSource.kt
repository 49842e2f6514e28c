/*
 * Loads referral pages forward only, passing the service the requested size and a cursor string.
 * While loading, it pushes the subtitle and, once, whether any referrals exist into the ViewModel.
 * Network and HTTP failures become LoadResult.Error.
 */
package com.sydarix.app.refer.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.sydarix.app.refer.ReferralsViewModel
import com.sydarix.app.refer.network.ReferApiService
import com.sydarix.app.refer.network.models.Referral

import java.io.IOException

import retrofit2.HttpException

class ReferralsPagingSource(private val service: ReferApiService, private val referralsViewModel: ReferralsViewModel) :
        PagingSource<String, Referral>() {

    // Paging only moves forward from lastId, so a refresh starts over rather than at a key.
    override fun getRefreshKey(state: PagingState<String, Referral>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Referral> {
        return try {

            // The first load has no key and falls back to the shared lastId; later loads use the
            // last_id returned with the previous page.
            val nextPageNumber = params.key ?: lastId

            val response = service.fetchReferrals(
                    params.loadSize,
                    nextPageNumber,
            )
            val referrals = response.data ?: emptyList()
            referralsViewModel.publishSubTitle(response.copyright.subtitle)
            // Only a load that finds no availability value yet reports it, so later pages don't
            // replace the first page's answer.
            if (referralsViewModel.referralsAvailable.value == null) {
                referralsViewModel.publishReferralsAvailable(response.data.size)
            }
            // A null last_id ends paging, and a null prevKey means nothing loads backward.
            LoadResult.Page(
                    data = referrals,
                    prevKey = null,
                    nextKey = response.paging?.last_id
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // IOException for network failures.
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            e.printStackTrace()
            return LoadResult.Error(e)
        }
    }


}
