package com.sydarix.app.common.network

import com.sydarix.app.common.model.AddReferralReq
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface AddReferralApiService {

    /**
     * Records that the signed-in user was referred by the owner of the code. The body is not read.
     */
    @POST("/ums/v1/referral")
    fun addReferral(
        @Body request: AddReferralReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
