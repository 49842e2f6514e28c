package com.sydarix.app.bottombar.network

import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.onboarding.network.model.CopyrightResponse
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Screen copy for the home screen, and the temporary token that copy falls back on when the call
 * answers 401.
 */
@JvmSuppressWildcards
interface TokenApiService {

    @GET("/ums/v1/copyright/onboarding")
    fun fetchOnBoardingCopyright(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<CopyrightResponse?>

    @POST("/ums/v1/auth/temporary_token")
    fun fetchTemporaryToken(): Call<TemporaryTokenResponse?>
}
