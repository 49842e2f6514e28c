package com.sydarix.app.common.network

import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.GET
import com.sydarix.app.bottombar.network.models.AutoSosReq
import com.sydarix.app.bottombar.network.models.HomeSettingsResp
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT

@JvmSuppressWildcards
interface UserProfileApiService {

    /**
     * The signed-in user's profile, with the screen the app should open.
     */
    @GET("/ums/v2/profile")
    fun fetchUserProfile(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ProfileResp>

    /**
     * The side-menu entries and home pop-ups that apply to the user (used by the bottom-bar screen).
     */
    @GET("/ums/v1/settings/home")
    fun fetchHomeSettings(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<HomeSettingsResp>

    /**
     * Switches Smart Eye (automatic SOS) on or off for the user.
     */
    @PUT("/ums/v1/profile/auto_sos")
    fun updateAutoSos(
        @Body autoSosReq: AutoSosReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>
}
