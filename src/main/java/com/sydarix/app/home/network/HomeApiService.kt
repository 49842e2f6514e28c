/*
 * Declares the home screen's Retrofit endpoints under the ums, guard and vms path prefixes. Each
 * method's header map defaults to AppUtils.getHeadersWithUserToken(), which Kotlin evaluates
 * afresh on every call, so callers normally pass only queries or bodies. JvmSuppressWildcards on
 * the interface keeps Map<String, Any> from turning into a wildcard type in the Java signature
 * that Retrofit inspects. Retrofit rejects wildcard parameter types when it builds the service.
 * Every method returns a Call the caller must execute or enqueue.
 */
package com.sydarix.app.home.network

import com.sydarix.app.home.network.models.ActiveGuardsReq
import com.sydarix.app.home.network.models.ActiveGuardsResp
import com.sydarix.app.home.network.models.AsksResponse
import com.sydarix.app.home.network.models.HomeActivityCardResp
import com.sydarix.app.home.network.models.HomeBannerResp
import com.sydarix.app.home.network.models.LocalityInfoResp
import com.sydarix.app.home.network.models.SubmitAskReq
import com.sydarix.app.home.network.models.SubmitAskResponse
import com.sydarix.app.home.network.models.UpgradePlansResponse
import com.sydarix.app.home.network.models.VisitorLogResponse
import com.sydarix.app.home.network.models.WhatsUpConsentReq
import com.sydarix.app.home.network.models.WhatsUpConsentResp
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Calls of the home screen.
 */
@JvmSuppressWildcards
interface HomeApiService {

    /**
     * Takes no location, unlike the banner call below, so the request carries nothing but the
     * header map.
     */
    @GET("/ums/v1/home/cards")
    fun getHomeActivityCards(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<HomeActivityCardResp>

    /**
     * Incidents and the last guard check around the property.
     */
    @GET("/ums/v1/home/banner")
    fun getHomeBanners(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<HomeBannerResp>

    /**
     * The served locality holding the point; 404 when none does.
     */
    @GET("/guard/v1/locality")
    fun getLocalityInfo(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<LocalityInfoResp>

    /**
     * Guards on duty near the point; is_home tells the property from the current location.
     */
    @POST("/guard/v1/guards/active")
    fun getActiveGuards(
        @Body activeGuardsReq: ActiveGuardsReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<ActiveGuardsResp>

    /**
     * Reuses the onboarding package's ServiceableZonesResponse, so changing that model also
     * changes what this call parses.
     */
    @GET("/ums/v1/onboarding/zones")
    fun fetchServiceableZones(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<ServiceableZonesResponse>

    /**
     * Plans are only listed here; upgradePlan below sends no plan choice in its request.
     */
    @GET("/ums/v1/plans/upgrade")
    fun fetchUpgradePlans(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<UpgradePlansResponse>

    /**
     * POST with no body, and the result is typed Any, so nothing here fixes the shape of the
     * response; callers can only rely on success or failure.
     */
    @POST("/ums/v1/upgrade")
    fun upgradePlan(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<Any>

    /**
     * Shares its path with submitAsk; only the HTTP method separates reading the asks from posting
     * one.
     */
    @GET("/ums/v1/home/asks")
    fun fetchAsks(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<AsksResponse>

    /**
     * Same path as fetchAsks but POST, sending SubmitAskReq as the request body.
     */
    @POST("/ums/v1/home/asks")
    fun submitAsk(
        @Body submitAskReq: SubmitAskReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SubmitAskResponse>

    /**
     * The only call here under the vms prefix; like the rest it depends on the default token
     * headers.
     */
    @GET("/vms/v1/visitor_log")
    fun fetchVisitorLog(@HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()): Call<VisitorLogResponse>

    /**
     * action is "accepted" or "ignored".
     */
    @PUT("/ums/v1/profile/whatsapp_consent")
    fun sendWhatsUpConsent(
        @Body whatsUpConsentReq: WhatsUpConsentReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<WhatsUpConsentResp>
}
