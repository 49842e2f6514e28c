/*
 * Retrofit declarations for reading and writing detection settings and the notification time under
 * /ums/v1/settings. Each GET yields a typed wrapper whose data holds the model, while each PUT
 * sends that same model as the request body and leaves the reply untyped as Call<Any>. Headers
 * default to AppUtils.getHeadersWithUserToken(), evaluated on every call that passes none.
 */
package com.sydarix.app.settings.network

import com.sydarix.app.settings.models.DetectionSettings
import com.sydarix.app.settings.models.DetectionSettingsResponse
import com.sydarix.app.settings.models.NotificationTime
import com.sydarix.app.settings.models.NotificationTimeResponse
import com.sydarix.app.utils.AppUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT

@JvmSuppressWildcards
interface SettingsApiService {
    @GET("/ums/v1/settings/detection")
    fun getDetectionSettings(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<DetectionSettingsResponse>
    @PUT("/ums/v1/settings/detection")
    fun updateDetectionSettings(
        @Body request: DetectionSettings,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
    @GET("/ums/v1/settings/notification_time")
    fun getNotificationTime(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<NotificationTimeResponse>
    @PUT("/ums/v1/settings/notification_time")
    fun updateNotificationTime(
        @Body request: NotificationTime,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
