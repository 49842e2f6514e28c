package com.sydarix.app.visitors.network

import com.sydarix.app.visitors.network.models.VisitorHistoryResp
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface VisitorApiService {

    /**
     * date is "yyyy-MM-dd" or null for every day; lastId is the cursor from the previous page.
     */
    @GET("/ums/v1/visitors/history")
    suspend fun fetchVisitorHistory(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Query("date") date: String?,
        @Query("limit") limit: Int,
        @Query("last_id") lastId: String?
    ): VisitorHistoryResp
}
