/*
 * Holds the incidents screen state: a paged incident stream kept in the view model scope, plus an
 * incident count and a zone list published as LiveData. The count and zones are fetched with
 * Retrofit's asynchronous enqueue, and their callbacks write the results into the private
 * MutableLiveData fields behind the public LiveData. fetchIncidents hands back the same cached
 * Flow on every call until it is asked to refresh. The zone argument is read only when a new
 * stream is built.
 */
package com.sydarix.app.incidents

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.incidents.data.IncidentRepository
import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.incidents.network.models.CountResponse
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.incidents.network.models.ZonesResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IncidentsViewModel @Inject constructor(
    application: Application,
    private val repository: IncidentRepository,
    private val incidentsApiService: IncidentsApiService
) : BaseViewModel(application) {

    private val TAG = IncidentsViewModel::class.java.simpleName
    /**
     * Null until the first fetchIncidents call, and reset to null by a refresh; otherwise every
     * caller gets this same Flow.
     */
    private var currentLocalityResult: Flow<PagingData<Incident>>? = null

    /**
     * Written only by fetchIncidentsCountCallBacks, which posts 0 whenever no count can be read.
     */
    private val _incidentCount: MutableLiveData<Number> = MutableLiveData()
    val incidentCount: LiveData<Number> = _incidentCount

    private val _zones: MutableLiveData<List<ZonesResponse.Zone>> = MutableLiveData()
    val zones: LiveData<List<ZonesResponse.Zone>> = _zones

    fun fetchZones() {
        val call = incidentsApiService.fetchZones()
        call.enqueue(fetchZonesCallback)
    }

    /**
     * With refresh false and a stream already cached, the zone argument is ignored and the cached
     * Flow is returned. With refresh true, the cache is dropped first, so a new repository stream
     * is built for this zone.
     */
    fun fetchIncidents(zone: String?,refresh: Boolean = false): Flow<PagingData<Incident>> {
        if (refresh) {
            currentLocalityResult = null
        }
        val lastResult = currentLocalityResult
        if (lastResult != null) {
            return lastResult
        }
        // cachedIn keeps loaded pages in viewModelScope, so a collector that re-subscribes gets
        // the cached pages instead of a fresh load.
        val newResult: Flow<PagingData<Incident>> = repository.getIncidentResultStream(zone, this)
            .cachedIn(viewModelScope)
        currentLocalityResult = newResult

        return newResult
    }

    fun fetchIncidentsCount() {
        val call = incidentsApiService.fetchIncidentsCount()
        call.enqueue(fetchIncidentsCountCallBacks)
    }

    /**
     * Only a 200 or 201 status posts a value; any other status and any transport failure leave
     * zones unchanged. A success with a null body posts null.
     */
    private val fetchZonesCallback =
        object : Callback<ZonesResponse> {
            override fun onResponse(
                call: Call<ZonesResponse>,
                response: Response<ZonesResponse>
            ) {
                when (response.code()) {
                    200, 201 -> {
                        try {
                            _zones.postValue(response.body()?.data)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ZonesResponse>, t: Throwable) {
            }
        }

    private val fetchIncidentsCountCallBacks = object : Callback<CountResponse> {
        override fun onFailure(call: Call<CountResponse>, t: Throwable) {
            _incidentCount.postValue(0)
        }

        // Retrofit's body() is null for non-2xx responses, so an error status also ends in the run
        // branch and posts 0.
        override fun onResponse(call: Call<CountResponse>, response: Response<CountResponse>) {

            response.body()?.let {
                _incidentCount.postValue(it.data.count)
            }?: kotlin.run{
                _incidentCount.postValue(0)
            }
        }

    }
}
