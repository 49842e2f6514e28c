package com.sydarix.app.home.network

import com.sydarix.app.home.network.models.ActiveGuardsResponse
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

@JvmSuppressWildcards
interface CallGuardsApiService {

    /**
     * Guards on duty around the user's property, with their phone numbers.
     */
    @GET("/guard/v1/guards/call")
    fun fetchActiveGuards(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ActiveGuardsResponse>
}
