/*
 * Single Retrofit GET. faceId is URL-encoded into the path, so id a1 requests /vision/v1/faces/a1,
 * and the header map is built on each call unless one is passed.
 */
package com.sydarix.app.facelibrary.network

import com.sydarix.app.facelibrary.network.models.FaceDetail
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/**
 * One library face with the cameras it is on.
 */
@JvmSuppressWildcards
interface FaceDetailApiService {

    @GET("/vision/v1/faces/{face_id}")
    fun getFaceDetail(
        @Path("face_id") faceId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<FaceDetail>
}
