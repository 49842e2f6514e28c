package com.sydarix.app.alert.network

import com.sydarix.app.alert.network.models.AlertsResp
import com.sydarix.app.alert.network.models.CamerasResp
import com.sydarix.app.alert.network.models.VisitorStateReq
import com.sydarix.app.alert.network.models.VisitorStateResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Camera alerts: the user's cameras for the filter, one page of alerts, and the answer to an
 * unknown-visitor alert. The default header maps are evaluated on every call.
 */
interface AlertApiService {

    @GET("/vision/v1/alerts/cameras")
    fun fetchCameras(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): Call<CamerasResp>

    /**
     * cameras is a comma-separated list of camera ids; null means every camera. startTime and
     * endTime bound created_at in epoch milliseconds; null means no bound.
     */
    @GET("/vision/v1/alerts")
    suspend fun fetchAlerts(
        @Query("detection") detection: String,
        @Query("cameras") cameras: String?,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?,
        @Query("limit") limit: Int,
        @Query("last_id") lastId: String?,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): AlertsResp

    @PUT("/vision/v1/alerts/{alert_id}/state")
    fun updateAlertState(
        @Path("alert_id") alertId: String,
        @Body visitorStateReq: VisitorStateReq,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any> = AppUtils.getHeadersWithUserToken()
    ): Call<VisitorStateResp>
}
