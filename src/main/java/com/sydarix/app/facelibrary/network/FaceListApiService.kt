/*
 * Retrofit GET of the face list; its headers default to a map built by
 * AppUtils.getHeadersWithUserToken() on each call.
 */
package com.sydarix.app.facelibrary.network

import com.sydarix.app.facelibrary.network.models.GetFacesResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * The signed-in user's face library.
 */
@JvmSuppressWildcards
interface FaceListApiService {

    @GET("/vision/v1/faces")
    fun getFaces(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<GetFacesResp>
}
