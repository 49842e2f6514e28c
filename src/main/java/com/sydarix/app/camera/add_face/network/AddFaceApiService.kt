/*
 * Callers pass only path ids and bodies; the state filter and headers come from default arguments,
 * which Kotlin evaluates on every call, so each request reads the user token headers at that time.
 */
package com.sydarix.app.camera.add_face.network

import com.sydarix.app.camera.add_face.network.models.AddFaceReq
import com.sydarix.app.camera.add_face.network.models.AddFaceResp
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFacesResp
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdReq
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdResp
import com.sydarix.app.utils.AppUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Adding a library face to a camera: the faces not on it yet, a vendor face id for the camera, and
 * the face's features once the camera has taken them.
 */
@JvmSuppressWildcards
interface AddFaceApiService {

    /**
     * The state query defaults to not_registered, which limits the list to faces the camera lacks.
     */
    @GET("/vision/v1/camera/{camera_id}/faces")
    fun getNotRegisteredFaces(
        @Path("camera_id") cameraId: String,
        @Query("state") state: String = "not_registered",
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<NotRegisteredFacesResp>

    /**
     * The face_id here is the library face's id; AddFaceViewModel passes the same id to
     * addFaceToCamera.
     */
    @POST("/vision/v1/faces/{face_id}/vendor_face_id")
    fun fetchVendorFaceId(
        @Path("face_id") faceId: String,
        @Body vendorFaceIdReq: VendorFaceIdReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<VendorFaceIdResp>

    /**
     * Same face_id path as the vendor id call.
     */
    @POST("/vision/v1/faces/{face_id}/camera")
    fun addFaceToCamera(
        @Path("face_id") faceId: String,
        @Body addFaceReq: AddFaceReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<AddFaceResp>
}
