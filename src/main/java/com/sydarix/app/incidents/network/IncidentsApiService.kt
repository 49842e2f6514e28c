/*
 * Declares the incident-feed endpoints, all sending the user-token headers by default.
 * fetchIncidents suspends and returns the parsed page, so an HTTP error surfaces as a thrown
 * exception rather than a response object. Retrofit drops a null zone from the query string, and a
 * Zone's id, null included, fits that parameter. The count and zone lookups return Calls the
 * caller must execute or enqueue.
 */
package com.sydarix.app.incidents.network

import com.sydarix.app.incidents.network.models.CountResponse
import com.sydarix.app.incidents.network.models.IncidentsResp
import com.sydarix.app.incidents.network.models.ZonesResponse
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

@JvmSuppressWildcards
interface IncidentsApiService {

    /**
     * A page of incidents, newest first, after the cursor last_id (empty for the first page);
     * a null zone means every zone.
     */
    @GET("/incidents/v1/incidents")
    suspend fun fetchIncidents(
        @Query("limit") limit: Int,
        @Query("last_id") lastId: String,
        @Query("zone") zone: String?,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): IncidentsResp

    @GET("/incidents/v1/incidents/count")
    fun fetchIncidentsCount(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<CountResponse>

    @GET("/incidents/v1/zones")
    fun fetchZones(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ZonesResponse>
}
