/*
 * Retrofit interface for the request flows. The GETs load the quick-request list, the package list
 * and one package; the POSTs submit a package, a check, a monitoring request or an additional
 * feature. Each method returns a Call that the caller must execute or enqueue.
 */
package com.sydarix.app.request.network

import com.sydarix.app.request.network.model.LocationMonitoringReq
import com.sydarix.app.request.network.model.OneTimeCheckReq
import com.sydarix.app.request.network.model.QuickRequestsResp
import com.sydarix.app.request.network.model.SecurityPackageReq
import com.sydarix.app.request.network.model.SecurityPackageResp
import com.sydarix.app.request.network.model.SecurityPackagesResp
import com.sydarix.app.secure.network.model.AdditionalFeatureReq
import com.sydarix.app.secure.network.model.AdditionalFeatureResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The default header maps are evaluated on every call, so each request carries the user token
 * current at that moment. type is the request or package key the lists hand out.
 */
@JvmSuppressWildcards
interface RequestApiService {
    /**
     * The leading slash makes the path absolute: Retrofit keeps only the base URL's host and drops
     * any path the base URL has.
     */
    @GET("/ums/v1/requests/quick")
    fun getQuickRequests(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<QuickRequestsResp>

    @GET("/ums/v1/requests/security_packages")
    fun getSecurityPackages(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SecurityPackagesResp>

    @GET("/ums/v1/requests/security_packages/{type}")
    fun getSecurityPackage(
        @Path("type") type: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<SecurityPackageResp>

    /**
     * Same path as the GET above, and the HTTP method picks which endpoint is hit; the reply is
     * left untyped as Any.
     */
    @POST("/ums/v1/requests/security_packages/{type}")
    fun requestSecurityPackage(
        @Path("type") type: String,
        @Body request: SecurityPackageReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    /**
     * One-time checks and location monitoring share this path template; only type and the body
     * model differ.
     */
    @POST("/ums/v1/requests/{type}")
    fun requestOneTimeCheck(
        @Path("type") type: String,
        @Body request: OneTimeCheckReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    @POST("/ums/v1/requests/{type}")
    fun requestLocationMonitoring(
        @Path("type") type: String,
        @Body request: LocationMonitoringReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    /**
     * The headers come first and have no default, so callers must build and pass them.
     */
    @POST("/ums/v1/requests/additional_feature")
    fun requestAdditionalFeature(
        @HeaderMap headers: Map<String, Any>,
        @Body additionalFeatureReq: AdditionalFeatureReq
    ): Call<AdditionalFeatureResp>
}
