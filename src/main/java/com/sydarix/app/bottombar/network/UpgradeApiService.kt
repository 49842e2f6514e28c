package com.sydarix.app.bottombar.network

import com.sydarix.app.bottombar.network.models.upgrade.ProfilePlanResp
import com.sydarix.app.bottombar.network.models.upgrade.UpgradeResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface UpgradeApiService {

    /**
     * Asks to move the user's plan up; the team follows the request up.
     */
    @POST("/ums/v1/upgrade")
    fun requestUpgrade(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<UpgradeResp>

    /**
     * Name, description, icon and price of the user's plan.
     */
    @GET("/ums/v1/profile/plan")
    fun fetchProfilePlan(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ProfilePlanResp>
}
