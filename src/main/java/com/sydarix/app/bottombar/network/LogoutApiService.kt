package com.sydarix.app.bottombar.network

import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface LogoutApiService {

    /**
     * Ends the session on the server: the user token and its refresh token stop working.
     */
    @POST("/ums/v1/auth/logout")
    fun logout(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<Any>
}
