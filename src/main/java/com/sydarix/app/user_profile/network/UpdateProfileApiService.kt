/*
 * Retrofit interface for two profile calls: a JSON PUT that sends profile fields, and a multipart
 * POST that uploads a profile image. Each method only builds a Call, which the caller must execute
 * or enqueue before any request is sent.
 */
package com.sydarix.app.user_profile.network

import com.sydarix.app.register.network.models.ProfileImageResp
import com.sydarix.app.user_profile.network.model.UpdateUserProfileReq
import com.sydarix.app.user_profile.network.model.UpdateUserProfileResp
import com.sydarix.app.utils.AppUtils
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

@JvmSuppressWildcards
interface UpdateProfileApiService {

    @PUT("/ums/v2/profile")
    fun updateUserProfile(@Body updateUserProfileReq: UpdateUserProfileReq, @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<UpdateUserProfileResp>

    /**
     * Headers are passed one by one here rather than as a map, and the leading slash makes the
     * path absolute on the base URL's host.
     */
    @POST("/files/v1/upload/profile")
    fun uploadImage(
            @Header("Content-Type") content_type: String,
            @Header("Authorization") authorization: String,
            @Header("X-Client-Time") clientTime: Long,
            @Header("X-Device-Id") deviceId: String,
            @Header("X-Platform") xplatform: String,
            @Header("X-Version") xversion: String,
            @Body file: MultipartBody
    ): Call<ProfileImageResp>

}
