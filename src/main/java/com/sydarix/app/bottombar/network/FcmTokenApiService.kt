/*
 * Declares the PUT that stores the push token. The body comes first and the header map defaults to
 * the user-token headers, so callers pass only an FcmTokenReq; the answer is read as Any.
 */
package com.sydarix.app.bottombar.network

import com.sydarix.app.bottombar.network.models.token.FcmTokenReq
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT

@JvmSuppressWildcards
interface FcmTokenApiService {

    /**
     * Stores this install's push token against the signed-in user.
     */
    @PUT("/ums/v1/profile/fcm_token")
    fun sendFcmToken(
        @Body fcmTokenReq: FcmTokenReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
