/*
 * Retrofit calls for a camera's alarm records on the server: read the list, create one, and update
 * or delete one by its alarm id. Each call returns an unstarted Call that the caller enqueues.
 * When the header map is left out, the default is evaluated again on every call.
 * JvmSuppressWildcards keeps Map<String, Any> free of wildcards in the generated signatures, which
 * Retrofit's parameter checks need.
 */
package com.sydarix.app.camera.alarm.network

import com.sydarix.app.camera.alarm.network.models.AlarmRequest
import com.sydarix.app.camera.alarm.network.models.AlarmSettingsResp
import com.sydarix.app.utils.AppUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * A camera's alarms as the server keeps them; each one points at the device alarm by voice_id.
 */
@JvmSuppressWildcards
interface AlarmApiService {

    @GET("/vision/v1/camera/{camera_id}/alarm")
    fun getAlarmSettings(
        @Path("camera_id") cameraId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<AlarmSettingsResp>

    /**
     * The reply body is typed Any, so no model is parsed from it.
     */
    @POST("/vision/v1/camera/{camera_id}/alarm")
    fun createAlarm(
        @Path("camera_id") cameraId: String,
        @Body alarmRequest: AlarmRequest,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    /**
     * alarm_id takes the server record's id; the device's voice_id travels in the body.
     */
    @PUT("/vision/v1/camera/{camera_id}/alarm/{alarm_id}")
    fun updateAlarm(
        @Path("camera_id") cameraId: String,
        @Path("alarm_id") alarmId: String,
        @Body alarmRequest: AlarmRequest,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    /**
     * Only the server record goes; AlarmViewModel removes the device alarm separately with a
     * DEL_VOICE command.
     */
    @DELETE("/vision/v1/camera/{camera_id}/alarm/{alarm_id}")
    fun deleteAlarm(
        @Path("camera_id") cameraId: String,
        @Path("alarm_id") alarmId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
