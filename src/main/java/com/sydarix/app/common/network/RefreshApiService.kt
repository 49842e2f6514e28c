package com.sydarix.app.common.network

import com.sydarix.app.common.model.RefreshTokenReq
import com.sydarix.app.common.model.RefreshTokenResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface RefreshApiService {

    /**
     * Trades the refresh token for a new user token and refresh token; the old pair stops working.
     */
    @POST("/ums/v1/token/refresh")
    fun refreshToken(
        @Body request: RefreshTokenReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<RefreshTokenResp>
}
