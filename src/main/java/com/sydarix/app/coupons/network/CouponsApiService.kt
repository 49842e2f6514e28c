/*
 * Retrofit endpoints that list coupons and apply one by name. Each headers parameter defaults to
 * AppUtils.getHeadersWithUserToken(), evaluated on every call unless the caller passes a map.
 * JvmSuppressWildcards keeps the JVM signatures as Map<String, Object> without wildcard types.
 */
package com.sydarix.app.coupons.network

import com.sydarix.app.coupons.network.model.ApplyCouponReq
import com.sydarix.app.coupons.network.model.ApplyCouponResp
import com.sydarix.app.coupons.network.model.CouponsResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@JvmSuppressWildcards
interface CouponsApiService {
    @GET("/payments/v1/coupons")
    fun fetchCoupons(
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<CouponsResp>

    @POST("/payments/v1/coupons/apply")
    fun applyCoupon(
        @Body request: ApplyCouponReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<ApplyCouponResp>
}
