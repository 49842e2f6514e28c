/*
 * Two Places web calls, each carrying the map key as a query parameter. Autocomplete turns typed
 * text into predictions, and details looks up one prediction by its place id.
 */
package com.sydarix.app.pinlocation.network

import com.sydarix.app.pinlocation.network.models.SearchPlacesResponse
import com.sydarix.app.pinlocation.network.models.place_details.PlacesDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Places web service: paths are relative to the Google Maps base URL (.../maps/api/place/).
 */
interface SearchPlacesApiService {

    @GET("autocomplete/json")
    fun fetchSearchPlaces(
        @Query("input") input: String,
        @Query("key") key: String
    ): Call<SearchPlacesResponse>

    /**
     * fields narrows the details response to the named fields; callers pass a comma-separated list
     * such as geometry.
     */
    @GET("details/json")
    fun fetchPlaceDetails(
        @Query("place_id") placeId: String,
        @Query("fields") fields: String,
        @Query("key") key: String
    ): Call<PlacesDetailsResponse>
}
