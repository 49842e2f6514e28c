/*
 * Retrofit endpoint that POSTs a new resident's name and phone with caller-supplied headers,
 * returning a Call that yields the created resident.
 */
package com.sydarix.app.add_resident.network

import com.sydarix.app.add_resident.network.model.AddResidentReq
import com.sydarix.app.add_resident.network.model.AddResidentResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AddResidentApiService {
    @POST("/ums/v1/resident")
    fun addResident(
        @HeaderMap headerMap: Map<String, @JvmSuppressWildcards Any>,
        @Body addResidentReq: AddResidentReq,
    ): Call<AddResidentResp>
}
