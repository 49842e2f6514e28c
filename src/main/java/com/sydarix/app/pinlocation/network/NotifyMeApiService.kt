/*
 * Posts a notify-me request without auth headers; the leading slash resolves the path from the
 * host root.
 */
package com.sydarix.app.pinlocation.network

import com.sydarix.app.pinlocation.network.models.NotifyMeReq
import com.sydarix.app.pinlocation.network.models.NotifyMeResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface NotifyMeApiService {

    @POST("/ums/v1/area/notify_me")
    fun notifyMe(@Body notifyMeReq: NotifyMeReq): Call<NotifyMeResp>
}
