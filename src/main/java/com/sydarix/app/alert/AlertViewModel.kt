/*
 * fetchAlerts turns the filters into a comma list of camera ids and a start and end time in epoch
 * millis, builds a paging stream from AlertRepository, and caches it in currentAlertsResult so
 * repeat calls reuse it. fetchCameras and updateAlertState use Retrofit callbacks that post into
 * LiveData. alertStateUpdated works as a one-shot signal, which the observer clears with
 * clearAlertStateUpdated.
 */
package com.sydarix.app.alert

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.sydarix.app.alert.data.AlertRepository
import com.sydarix.app.alert.network.AlertApiService
import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.CamerasResp
import com.sydarix.app.alert.network.models.DateTimeFilter
import com.sydarix.app.alert.network.models.VisitorStateReq
import com.sydarix.app.alert.network.models.VisitorStateResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.utils.Logger
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Alerts of one detection type, paged, narrowed by the camera and date-time filters; the user's
 * cameras for the camera filter; and the answer to an unknown-visitor alert.
 */
class AlertViewModel @Inject constructor(
    application: Application,
    private val repository: AlertRepository,
    private val alertApiService: AlertApiService
) : BaseViewModel(application) {

    private val TAG = AlertViewModel::class.java.simpleName

    /**
     * The stream built last; a refresh request clears it.
     */
    private var currentAlertsResult: Flow<PagingData<Alert>>? = null

    private val _cameras: MutableLiveData<List<CamerasResp.Camera>> = MutableLiveData()
    val cameras: LiveData<List<CamerasResp.Camera>> = _cameras

    /**
     * True once an answer was stored, false when it failed; null after it was handled.
     */
    private val _alertStateUpdated: MutableLiveData<Boolean?> = MutableLiveData()
    val alertStateUpdated: LiveData<Boolean?> = _alertStateUpdated

    /**
     * Returns the same stream until refresh is true; the filters are only read for a new stream.
     */
    fun fetchAlerts(
        detection: String,
        cameraFilter: List<String>?,
        dateTimeFilter: DateTimeFilter?,
        refresh: Boolean
    ): Flow<PagingData<Alert>> {
        if (refresh) {
            currentAlertsResult = null
        }
        // Returns the cached stream and ignores the arguments, e.g. a new detection type with
        // refresh false still yields the old type's alerts.
        currentAlertsResult?.let { return it }

        // Null and empty both mean all cameras; ["a", "b"] becomes "a,b".
        val cameras = if (cameraFilter.isNullOrEmpty()) null else cameraFilter.joinToString(",")
        var startTime: Long? = null
        var endTime: Long? = null
        // Times are set only when a date is chosen; without one, both stay null and no time bound
        // goes to the repository.
        if (dateTimeFilter?.date != null) {
            // A missing start hour or minute falls back to midnight; e.g. 9 and 30 give
            // 09:30:00.000 on that day.
            startTime = timeOfDay(
                dateTimeFilter.date!!,
                dateTimeFilter.selectedStartHour ?: 0,
                dateTimeFilter.selectedStartMinute ?: 0,
                0
            )
            // A missing end falls back to 23:59, and the added 59999 ms covers the whole end
            // minute; e.g. 17:45 gives 17:45:59.999.
            endTime = timeOfDay(
                dateTimeFilter.date!!,
                dateTimeFilter.selectedEndHour ?: 23,
                dateTimeFilter.selectedEndMinute ?: 59,
                59999
            )
        }
        // cachedIn keeps the loaded pages in viewModelScope, so a new collector after the view is
        // recreated gets them without reloading.
        val newResult = repository.getAlertsResultStream(detection, cameras, startTime, endTime)
            .cachedIn(viewModelScope)
        currentAlertsResult = newResult
        return newResult
    }

    /**
     * The given day at hour:minute, plus extraMillis, in the device's time zone.
     */
    private fun timeOfDay(day: Long, hour: Long, minute: Long, extraMillis: Int): Long {
        // Calendar.getInstance uses the default time zone, so the same date and hour give
        // different epoch times on devices in different zones.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = day
        calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
        calendar.set(Calendar.MINUTE, minute.toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Seconds and millis were zeroed above, so extraMillis is the only part below a minute.
        return calendar.timeInMillis + extraMillis
    }

    fun fetchCameras() {
        alertApiService.fetchCameras().enqueue(fetchCamerasCallback)
    }

    private val fetchCamerasCallback = object : Callback<CamerasResp?> {
        override fun onFailure(call: Call<CamerasResp?>, t: Throwable) {
            t.printStackTrace()
            Logger.e(TAG, "Failed to fetch cameras.")
        }

        override fun onResponse(call: Call<CamerasResp?>, response: Response<CamerasResp?>) {
            val resp = response.body()
            if (resp != null) {
                // Only a non-null body updates the list; a failed call or an empty body leaves the
                // previous list in place.
                _cameras.postValue(resp.data)
            } else {
                Logger.e(TAG, "Empty cameras received")
            }
        }
    }

    /**
     * state is AlertEnum.approved or AlertEnum.rejected by name.
     */
    fun updateAlertState(alertId: String, state: String) {
        alertApiService.updateAlertState(alertId, VisitorStateReq(state))
            .enqueue(updateAlertStateCallback)
    }

    private val updateAlertStateCallback = object : Callback<VisitorStateResp?> {
        override fun onFailure(call: Call<VisitorStateResp?>, t: Throwable) {
            t.printStackTrace()
            _alertStateUpdated.postValue(false)
        }

        override fun onResponse(
            call: Call<VisitorStateResp?>,
            response: Response<VisitorStateResp?>
        ) {
            // Retrofit gives a null body for non-2xx replies, so those post false, and any reply
            // that has a body posts true.
            _alertStateUpdated.postValue(response.body() != null)
        }
    }

    fun clearAlertStateUpdated() {
        // Uses setValue, so it must be called on the main thread; observers then receive null.
        _alertStateUpdated.value = null
    }
}
