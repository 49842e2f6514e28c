/*
 * Retrofit interface for the referral link and the paged referral list. Each header map defaults
 * to the current user-token headers when the call is made.
 */
package com.sydarix.app.refer.network

import com.sydarix.app.refer.network.models.ReferralLinkResponse
import com.sydarix.app.refer.network.models.ReferralsResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

@JvmSuppressWildcards
interface ReferApiService {
    @GET("/ums/v1/referral/link")
    fun fetchReferralLink(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<ReferralLinkResponse>

    /**
     * Suspend call that returns the parsed page or throws on an HTTP error; a null lastId leaves
     * the query parameter out.
     */
    @GET("/ums/v1/referrals")
    suspend fun fetchReferrals(
        @Query("limit") limit: Int,
        @Query("last_id") lastId: String?,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): ReferralsResp
}
