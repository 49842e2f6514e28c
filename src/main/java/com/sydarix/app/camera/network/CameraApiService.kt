/*
 * Retrofit calls for the user's cameras on the server. Binding takes two steps: bindCamera returns
 * a bind id, and checkSimcamStatus is then asked about that id. Each call returns an unstarted
 * Call, and a header map left out is evaluated again on every call.
 */
package com.sydarix.app.camera.network

import com.sydarix.app.camera.network.models.BindCameraReq
import com.sydarix.app.camera.network.models.BindCameraResp
import com.sydarix.app.camera.network.models.RemoveSimCameraResp
import com.sydarix.app.camera.network.models.SimCamerasResp
import com.sydarix.app.camera.network.models.SimcamStatusResp
import com.sydarix.app.utils.AppUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's SIM home cameras: list, bind a new one, follow its bind status, remove one.
 */
@JvmSuppressWildcards
interface CameraApiService {

    @GET("/vision/v1/simcam")
    fun getSimCameras(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SimCamerasResp>

    @POST("/vision/v1/simcam/bind")
    fun bindCamera(
        @Body bindCameraReq: BindCameraReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<BindCameraResp>

    /**
     * bind_id is the id taken from the bind response.
     */
    @GET("/vision/v1/simcam/bind/{bind_id}/status")
    fun checkSimcamStatus(
        @Path("bind_id") bindId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SimcamStatusResp>

    /**
     * camera_id is the camera's server id, not its livestream_id.
     */
    @DELETE("/vision/v1/simcam/{camera_id}")
    fun removeSimCamera(
        @Path("camera_id") cameraId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<RemoveSimCameraResp>
}
