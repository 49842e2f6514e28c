package com.sydarix.app.facelibrary.network

import com.sydarix.app.facelibrary.network.models.CreateFaceReq
import com.sydarix.app.facelibrary.network.models.CreateFaceResp
import com.sydarix.app.facelibrary.network.models.UploadFaceResp
import com.sydarix.app.utils.AppUtils
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Adding a face to the library: the photo is uploaded first, and its image id then names the
 * face's image when the face is created.
 */
@JvmSuppressWildcards
interface CreateFaceApiService {

    /**
     * The caller supplies every header; the body is the complete multipart payload.
     */
    @POST("/files/v1/upload/face")
    fun uploadFace(
        @Header("Content-Type") contentType: String,
        @Header("Authorization") authorization: String,
        @Header("X-Client-Time") clientTime: Long,
        @Header("X-Device-Id") deviceId: String,
        @Header("X-Platform") xplatform: String,
        @Header("X-Version") xversion: String,
        @Body file: MultipartBody
    ): Call<UploadFaceResp>

    @POST("/vision/v1/faces")
    fun createFace(
        @Body createFaceReq: CreateFaceReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<CreateFaceResp>
}
