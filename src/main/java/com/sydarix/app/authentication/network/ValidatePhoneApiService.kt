package com.sydarix.app.authentication.network

import com.sydarix.app.authentication.network.models.ValidatePhoneRequest
import com.sydarix.app.authentication.network.models.ValidatePhoneResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ValidatePhoneApiService {

    /**
     * Sent with the temporary token once the phone number has been verified; answers with the
     * user's own tokens.
     */
    @POST("/ums/v1/auth/validate_phone")
    fun validatePhone(
        @Header("Authorization") authorization: String,
        @Body validatePhoneRequest: ValidatePhoneRequest
    ): Call<ValidatePhoneResponse>
}
