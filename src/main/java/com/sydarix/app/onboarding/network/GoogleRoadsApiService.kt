package com.sydarix.app.onboarding.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google Roads web API, on the roads Retrofit (its base URL ends in the API host's root).
 */
interface GoogleRoadsApiService {

    /**
     * The roads nearest to the given "lat,lng" points, each as a snapped point with its place id.
     */
    @GET("v1/nearestRoads")
    fun fetchSnapToRoads(@Query("points") points: String, @Query("key") key: String): Call<SnapToRoadResponse?>
}
