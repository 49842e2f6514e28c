package com.sydarix.app.onboarding.network

import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.onboarding.network.model.ApartmentReq
import com.sydarix.app.onboarding.network.model.AreaReq
import com.sydarix.app.onboarding.network.model.AreaResp
import com.sydarix.app.onboarding.network.model.CompletePersonalUserProfileReq
import com.sydarix.app.onboarding.network.model.CopyrightResponse
import com.sydarix.app.onboarding.network.model.FeaturePlansResponse
import com.sydarix.app.onboarding.network.model.FeaturesResponse
import com.sydarix.app.onboarding.network.model.HomeLocationReq
import com.sydarix.app.onboarding.network.model.RegisterHomeUserReq
import com.sydarix.app.onboarding.network.model.RegisterPersonalUserReq
import com.sydarix.app.onboarding.network.model.RegisterUserResp
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Onboarding calls. Until registration answers with a user token, calls carry the temporary token
 * (a 401 on the copy makes the app fetch a new one); completing a personal profile comes after
 * registration and carries the user token.
 */
@JvmSuppressWildcards
interface OnBoardingApiService {

    @GET("/ums/v1/copyright/onboarding")
    fun fetchOnBoardingCopyright(
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<CopyrightResponse?>

    @POST("/ums/v1/auth/temporary_token")
    fun fetchTemporaryToken(): Call<TemporaryTokenResponse?>

    @GET("/ums/v1/onboarding/zones")
    fun fetchServiceableZones(
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<ServiceableZonesResponse>

    @GET("/ums/v1/onboarding/features")
    fun fetchFeatures(
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<FeaturesResponse>

    @GET("/ums/v1/onboarding/features/{feature_id}/plans")
    fun fetchFeaturePlans(
        @Path("feature_id") featureId: String,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<FeaturePlansResponse>

    /**
     * Whether the point lies in a serviceable locality, and that locality's outline.
     */
    @POST("/ums/v1/onboarding/area")
    fun fetchArea(
        @Body areaReq: AreaReq,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<AreaResp>

    @POST("/ums/v1/onboarding/register/personal")
    fun registerPersonalUser(
        @Body registerPersonalUserReq: RegisterPersonalUserReq,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<RegisterUserResp>

    @POST("/ums/v1/onboarding/register/home")
    fun registerHomeUser(
        @Body registerHomeUserReq: RegisterHomeUserReq,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<RegisterUserResp>

    @PUT("/ums/v1/onboarding/profile/personal")
    fun completePersonalUserProfile(
        @Body completePersonalUserProfileReq: CompletePersonalUserProfileReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<Any>

    /**
     * Asks to be told when a home location outside the served localities is covered.
     */
    @POST("/ums/v1/onboarding/request/home")
    fun requestHomeLocation(
        @Body homeLocationReq: HomeLocationReq,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<Any>

    @POST("/ums/v1/onboarding/request/apartment")
    fun requestApartment(
        @Body apartmentReq: ApartmentReq,
        @HeaderMap headers: Map<String, String> = temporaryTokenHeaders()
    ): Call<Any>
}

/**
 * The temporary token as a bearer header, as stored by the last fetchTemporaryToken.
 */
private fun temporaryTokenHeaders(): Map<String, String> =
    mapOf("Authorization" to "Bearer " + UserInfoLocal.getTemporaryToken())
