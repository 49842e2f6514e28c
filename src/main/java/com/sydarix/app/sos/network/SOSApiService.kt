/*
 * Retrofit POST endpoints for sending an SOS and checking SOS availability. Headers default to
 * AppUtils.getHeadersWithUserToken(), which is computed again on every call that omits them.
 * Kotlin callers can therefore pass only the body and get the token current at that moment; Java
 * callers must supply the headers.
 */
package com.sydarix.app.sos.network

import com.sydarix.app.sos.network.models.SOSAvailableReq
import com.sydarix.app.sos.network.models.SOSAvailableResp
import com.sydarix.app.sos.network.models.SOSReq
import com.sydarix.app.sos.network.models.SOSResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface SOSApiService {
    @POST("/sos/v1/sos")
    fun sendSOS(
        @Body sosReq: SOSReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SOSResp>

    @POST("/sos/v1/availability")
    fun sosAvailability(
        @Body sosAvailableReq: SOSAvailableReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SOSAvailableResp>
}
