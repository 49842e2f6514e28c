/*
 * Retrofit declarations for the stream screen's backend calls: fetching a vendor face id, listing
 * the faces registered to a camera, posting client logs, removing a face from a camera, and
 * deleting a camera. Each method returns a Call that does nothing until the caller executes or
 * enqueues it. Most methods default their headers to AppUtils.getHeadersWithUserToken(), and that
 * default is evaluated again on every call. deleteCamera is the one exception, where the caller
 * must pass the headers.
 */
package com.sydarix.app.camera.stream.network

import com.sydarix.app.camera.add_face.network.models.VendorFaceIdReq
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdResp
import com.sydarix.app.camera.stream.network.model.DeleteCameraResp
import com.sydarix.app.camera.stream.network.model.DeleteFaceResp
import com.sydarix.app.camera.stream.network.model.LoggerRequest
import com.sydarix.app.camera.stream.network.model.RegisteredFacesResp
import com.sydarix.app.utils.AppUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps Map<String, Any> as an exact type in the JVM signatures, so Retrofit does not see wildcard
 * parameter types.
 */
@JvmSuppressWildcards
interface VideoStreamApiService {

    @POST("/vision/v1/faces/{face_id}/vendor_face_id")
    fun fetchVendorFaceId(
        @Path("face_id") faceId: String,
        @Body vendorFaceIdReq: VendorFaceIdReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<VendorFaceIdResp>

    /**
     * state is sent as a query parameter appended to the camera's faces path.
     */
    @GET("/vision/v1/camera/{camera_id}/faces")
    fun getRegisteredFaceList(
        @Path("camera_id") cameraId: String,
        @Query("state") state: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<RegisteredFacesResp>

    /**
     * The response is typed Any, so callers get whatever the converter produces, with no model
     * class.
     */
    @POST("/modok/v1/logger/client")
    fun sendServerLogs(
        @Body loggerRequest: LoggerRequest,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ):Call<Any>

    @DELETE("/vision/v1/faces/{face_id}/camera/{camera_id}")
    fun deleteFaceFromCamera(
        @Path("face_id") faceId: String,
        @Path("camera_id") cameraId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<DeleteFaceResp>

    /**
     * Unlike the other methods, the headers come first and have no default, so callers must always
     * supply them.
     */
    @DELETE("/vision/v1/camera/{camera_id}")
    fun deleteCamera(
        @HeaderMap headers: Map<String, Any>,
        @Path("camera_id") cameraId: String
    ): Call<DeleteCameraResp>

}
