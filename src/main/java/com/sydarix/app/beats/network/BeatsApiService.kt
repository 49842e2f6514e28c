/*
 * Fetches the beats list, sending AppUtils' user-token headers by default; @JvmSuppressWildcards
 * keeps the header Map type plain for Retrofit.
 */
package com.sydarix.app.beats.network

import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

@JvmSuppressWildcards
interface BeatsApiService {

    @GET("/guard/v1/beats")
    fun fetchBeats(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<BeatsResp>
}
