/*
 * Declares the beat-report call. The default headers come from AppUtils.getHeadersWithUserToken()
 * and are worked out afresh on each call, so a changed token is used without rebuilding the proxy.
 */
package com.sydarix.app.bottombar.network

import com.sydarix.app.home.network.models.BeatReportResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

@JvmSuppressWildcards
interface BeatReportApiService {

    /**
     * Today's patrol summary around the user's property.
     */
    @GET("/guard/v1/beats/report")
    fun getBeatReport(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<BeatReportResp>
}
