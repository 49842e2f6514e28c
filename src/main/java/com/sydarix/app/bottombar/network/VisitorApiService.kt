package com.sydarix.app.bottombar.network

import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import com.sydarix.app.bottombar.network.models.visitor.VisitorStateReq
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path

@JvmSuppressWildcards
interface VisitorApiService {

    /**
     * A visitor waiting at the gate, named in a visitor notification.
     */
    @GET("/vms/v1/visitor/{visitor_id}")
    fun getVisitorById(
        @Path("visitor_id") visitorId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<VisitorResponse>

    /**
     * Approves or declines the visitor; state is "approved" or "declined".
     */
    @PUT("/vms/v1/visitor/{visitor_id}/state")
    fun updateVisitorState(
        @Path("visitor_id") visitorId: String,
        @Body visitorStateReq: VisitorStateReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
