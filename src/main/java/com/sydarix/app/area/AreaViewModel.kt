/*
 * Holds the area screen's shared state as pairs of a private MutableLiveData and a public
 * read-only LiveData: home address, availability request and response, current location, chosen
 * location and soft-keyboard state. Every publish method uses postValue, so any thread may call
 * it; values are applied later on the main thread, and quick successive posts can collapse to the
 * last one. fetchAreaAvailability records the request and then enqueues a Retrofit call. A single
 * shared callback posts either the response body or null, so observers of the response treat null
 * as failure.
 */
package com.sydarix.app.area

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.area.network.AreaApiService
import com.sydarix.app.area.network.models.AreaAvailabilityReq
import com.sydarix.app.area.network.models.AreaAvailabilityResp
import com.sydarix.app.area.network.models.choose_location.ChooseLocation
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.register.network.models.Address
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AreaViewModel @Inject constructor(application: Application, private val areaApiService: AreaApiService) :
    BaseViewModel(application) {
    val TAG = AreaViewModel::class.java.simpleName

    private val _homeAddress = MutableLiveData<Address>()
    val homeAddress: LiveData<Address> = _homeAddress

    /**
     * Accepts null; posting null clears the address for observers.
     */
    fun publishHomeAddress(address: Address?) {
        _homeAddress.postValue(address)
    }

    private val _areaAvailabilityResp = MutableLiveData<AreaAvailabilityResp>()
    val areaAvailabilityResp: LiveData<AreaAvailabilityResp> = _areaAvailabilityResp

    private val _areaAvailabilityReq = MutableLiveData<AreaAvailabilityReq>()
    val areaAvailabilityReq: LiveData<AreaAvailabilityReq> = _areaAvailabilityReq

    private val _currentLocation = MutableLiveData<Location>()
    val currentLocation: LiveData<Location> = _currentLocation

    private val _chooseLocation = MutableLiveData<ChooseLocation>()
    val chooseLocation: LiveData<ChooseLocation> = _chooseLocation

    private val _softKeyBoardState = MutableLiveData<Boolean>()
    val softKeyBoardState: LiveData<Boolean> = _softKeyBoardState

    fun publishCurrentLocation(currentLocation: Location) {
        _currentLocation.postValue(currentLocation)
    }

    fun publishChooseLocation(chooseLocation: ChooseLocation) {
        _chooseLocation.postValue(chooseLocation)
    }

    fun publishSoftKeyBoardState(state: Boolean) {
        _softKeyBoardState.postValue(state)
    }

    fun clearAreaAvailabilityReq() {
        // Null marks "no request yet"; the activity calls this on creation so a request left over
        // in this view model is not reused.
        _areaAvailabilityReq.postValue(null)
    }

    fun fetchAreaAvailability(request: AreaAvailabilityReq) {
        // The request is stored before the call is made, so observers can read the coordinates
        // being checked while it is in flight.
        _areaAvailabilityReq.postValue(request)
        areaApiService.fetchAreaAvailability(request)
            .enqueue(fetchAreaAvailabilityCallbacks)
    }

    /**
     * One callback object serves every call. With overlapping requests, responses are posted in
     * arrival order, so the last one to arrive wins even if it belongs to an older request.
     */
    private val fetchAreaAvailabilityCallbacks = object : Callback<AreaAvailabilityResp> {
        override fun onFailure(call: Call<AreaAvailabilityResp>, t: Throwable) {
            Logger.e("ApiResponse", "Failed to fetch area.")
            // Null tells the activity's observer that the fetch failed.
            _areaAvailabilityResp.postValue(null)
        }

        override fun onResponse(
            call: Call<AreaAvailabilityResp>,
            response: Response<AreaAvailabilityResp>
        ) {
            Logger.i("ApiResponse", "Fetch Area successfully")
            // onResponse runs for any HTTP response, including error statuses, where body()
            // returns null and the else branch posts null.
            val resp = response.body()
            if (resp != null) {
                _areaAvailabilityResp.postValue(resp)
            } else {
                _areaAvailabilityResp.postValue(null)
                Logger.e("ApiResponse", "Error while fetching area")
            }
        }
    }

}
