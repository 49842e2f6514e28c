/*
 * Runs three independent request flows and exposes each result as LiveData: place autocomplete,
 * place geometry details and the notify-me request. Every call is enqueued asynchronously, and
 * results are posted with postValue, so they reach observers on the main thread whichever thread
 * delivers them. Only the search keeps a handle to its call, which lets a newer query cancel the
 * one in flight. Search and details failures are only logged and leave the last value in place,
 * while notify-me posts null on failure.
 */
package com.sydarix.app.pinlocation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.pinlocation.network.NotifyMeApiService
import com.sydarix.app.pinlocation.network.SearchPlacesApiService
import com.sydarix.app.pinlocation.network.models.NotifyMeReq
import com.sydarix.app.pinlocation.network.models.NotifyMeResp
import com.sydarix.app.pinlocation.network.models.SearchPlacesResponse
import com.sydarix.app.pinlocation.network.models.address.GoogleAddressResponse
import com.sydarix.app.pinlocation.network.models.place_details.PlacesDetailsResponse
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Place search and details for the pin-location map, and the notify-me request for areas not yet
 * served.
 */
class PinLocationViewModel @Inject constructor(
    application: Application,
    private val notifyMeApiService: NotifyMeApiService,
    private val searchPlacesApiService: SearchPlacesApiService
) : BaseViewModel(application) {

    private val TAG = PinLocationViewModel::class.java.simpleName

    /**
     * Latest search request, kept only so that the next query, or an empty one, can cancel it.
     */
    private var searchCall: Call<SearchPlacesResponse>? = null

    private val _googleAddressResp = MutableLiveData<GoogleAddressResponse?>()
    val googleAddressResp: LiveData<GoogleAddressResponse?> = _googleAddressResp

    private val _searchPlacesResp = MutableLiveData<SearchPlacesResponse>()
    val searchPlacesResp: LiveData<SearchPlacesResponse> = _searchPlacesResp

    private val _placeDetailResp = MutableLiveData<PlacesDetailsResponse>()
    val placeDetailResp: LiveData<PlacesDetailsResponse> = _placeDetailResp

    private val _notifyMeResp = MutableLiveData<NotifyMeResp?>()
    val notifyMeResp: LiveData<NotifyMeResp?> = _notifyMeResp

    /**
     * An empty query clears the suggestions without a call.
     */
    fun fetchSearchPlaces(query: String) {
        // Cancelling first means a slow answer for an older query cannot land after a newer query
        // has been sent.
        searchCall?.cancel()
        if (query.isEmpty()) {
            _searchPlacesResp.postValue(SearchPlacesResponse(emptyList()))
            return
        }
        // The new call is stored before it is enqueued, so a query typed right after can cancel
        // it. When no map key is stored, the request still goes out with an empty key parameter.
        searchPlacesApiService.fetchSearchPlaces(query, AppPreferences.getGoogleMapKey() ?: "").also { searchCall = it }
            .enqueue(object : Callback<SearchPlacesResponse> {
                override fun onResponse(
                    call: Call<SearchPlacesResponse>,
                    response: Response<SearchPlacesResponse>
                ) {
                    // Drops a response that finished before the cancel took effect. For example,
                    // typing "ca" then "cat" must not let the "ca" results overwrite the "cat"
                    // ones.
                    if (call.isCanceled) return
                    val body = response.body()
                    if (body != null) {
                        // Null entries are removed and a missing predictions list becomes empty,
                        // so observers can iterate without null checks; for example, [a, null, b]
                        // posts [a, b].
                        _searchPlacesResp.postValue(
                            body.copy(predictions = body.predictions?.filterNotNull() ?: emptyList())
                        )
                    } else {
                        // An error reply or an empty body is only logged; the previous suggestions
                        // stay posted.
                        Logger.e(TAG, "Search places failed: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<SearchPlacesResponse>, t: Throwable) {
                    // Cancelled calls also end here, so the log includes superseded searches; the
                    // suggestions are left unchanged.
                    Logger.e(TAG, "Search places failed: ${t.message}")
                }
            })
    }

    /**
     * Requests only the place's geometry field, so the response carries its location and little
     * else; placeId comes from a tapped PredictionsItem.
     */
    fun fetchPlaceDetails(placeId: String) {
        searchPlacesApiService.fetchPlaceDetails(placeId, "geometry", AppPreferences.getGoogleMapKey() ?: "")
            .enqueue(object : Callback<PlacesDetailsResponse> {
                override fun onResponse(
                    call: Call<PlacesDetailsResponse>,
                    response: Response<PlacesDetailsResponse>
                ) {
                    // Posts only a non-null body; otherwise the HTTP code is logged and the
                    // previous details remain.
                    response.body()?.let { _placeDetailResp.postValue(it) }
                        ?: Logger.e(TAG, "Place details failed: ${response.code()}")
                }

                override fun onFailure(call: Call<PlacesDetailsResponse>, t: Throwable) {
                    Logger.e(TAG, "Place details failed: ${t.message}")
                }
            })
    }

    /**
     * Posts the response, or null when the request failed.
     */
    fun notifyMe(name: String, email: String, latitude: Double, longitude: Double) {
        notifyMeApiService.notifyMe(NotifyMeReq(name, email, latitude, longitude))
            .enqueue(object : Callback<NotifyMeResp> {
                override fun onResponse(call: Call<NotifyMeResp>, response: Response<NotifyMeResp>) {
                    // An error reply has no body, so it posts null too; observers cannot tell an
                    // HTTP error from a network failure.
                    _notifyMeResp.postValue(response.body())
                }

                override fun onFailure(call: Call<NotifyMeResp>, t: Throwable) {
                    _notifyMeResp.postValue(null)
                }
            })
    }
}
