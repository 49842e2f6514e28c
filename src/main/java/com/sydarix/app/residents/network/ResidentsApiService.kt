/*
 * Retrofit calls that list residents and delete one by id. Both default their headers to
 * AppUtils.getHeadersWithUserToken(), evaluated on every call. @JvmSuppressWildcards keeps the
 * Map<String, Any> type free of Java wildcards for Retrofit.
 */
package com.sydarix.app.residents.network

import com.sydarix.app.residents.network.model.ResidentsResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

@JvmSuppressWildcards
interface ResidentsApiService {

    @GET(value = "/ums/v1/resident")
    fun getResidents(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ResidentsResp>

    @DELETE(value = "/ums/v1/resident/{resident_id}")
    fun deleteResident(@Path("resident_id") resident_id : String, @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<Any>
}
