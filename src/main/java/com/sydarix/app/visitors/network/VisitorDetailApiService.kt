package com.sydarix.app.visitors.network

import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface VisitorDetailApiService {

    /**
     * Removes one entry from the visitor log; the body is read as Any.
     */
    @DELETE("/ums/v1/visitors/history/{visitor_id}")
    fun deleteVisitorEntry(
        @Path("visitor_id") visitorId: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
