package com.sydarix.app.authentication.network

import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import retrofit2.Call
import retrofit2.http.POST

interface TemporaryTokenApiService {

    /**
     * An anonymous token, for the calls made before the user has one of their own.
     */
    @POST("/ums/v1/auth/temporary_token")
    fun fetchTemporaryToken(): Call<TemporaryTokenResponse>
}
