/*
 * Loads the resident list and deletes single residents through the injected ResidentsApiService,
 * and publishes each outcome on LiveData for the screen to observe. Both requests are enqueued,
 * and their callbacks publish with postValue, so results arrive later and may be set from another
 * thread. A load yields the body or null; a delete yields true or an ErrorResp. The two clear
 * methods reset the delete results with setValue, so they must run on the main thread, typically
 * once the view has acted on a result.
 */
package com.sydarix.app.residents

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.residents.network.ResidentsApiService
import com.sydarix.app.residents.network.model.Resident
import com.sydarix.app.residents.network.model.ResidentsResp
import com.sydarix.app.utils.Logger
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResidentsViewModel @Inject constructor(
    application: Application,
    private val residentsApiService: ResidentsApiService
) : BaseViewModel(application) {

    private val TAG = ResidentsViewModel::class.java.simpleName

    /**
     * Null marks a failed load.
     */
    private val _residentsResp = MutableLiveData<ResidentsResp?>()
    val residentsResp: LiveData<ResidentsResp?> get() = _residentsResp

    /**
     * Stays true after a success until clearDeleteResident sets it to false, so an observer that
     * subscribes again would see the old success.
     */
    private val _deleteResident = MutableLiveData<Boolean>()
    val deleteResident: LiveData<Boolean> get() = _deleteResident

    private val _deleteResidentError = MutableLiveData<ErrorResp?>()
    val deleteResidentError: LiveData<ErrorResp?> get() = _deleteResidentError

    fun getResidents() {
        residentsApiService.getResidents().enqueue(object : Callback<ResidentsResp> {
            override fun onResponse(call: Call<ResidentsResp>, response: Response<ResidentsResp>) {
                // A successful status with no body is treated as a failure, so observers only have
                // to tell null from non-null.
                if (response.isSuccessful && response.body() != null) {
                    _residentsResp.postValue(response.body())
                } else {
                    Logger.e(TAG, "Failed to fetch residents: " + response.code())
                    _residentsResp.postValue(null)
                }
            }

            override fun onFailure(call: Call<ResidentsResp>, t: Throwable) {
                Logger.e(TAG, "Failed to fetch residents: " + t.message)
                _residentsResp.postValue(null)
            }
        })
    }

    fun deleteResident(resident: Resident) {
        residentsApiService.deleteResident(resident.id).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    _deleteResident.postValue(true)
                } else {
                    // A missing or unreadable error body ends as null here, because any exception
                    // from Gson is caught.
                    val errorResp = try {
                        Gson().fromJson(response.errorBody()?.charStream(), ErrorResp::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // The fallback carries the status code as text; for example, a 404 gives
                    // ErrorResp("Failed to delete resident", "404").
                    _deleteResidentError.postValue(errorResp ?: ErrorResp("Failed to delete resident", response.code().toString()))
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // Network failures pass an empty second value, unlike refused calls, whose
                // fallback carries a status code.
                _deleteResidentError.postValue(ErrorResp(t.message ?: "Failed to delete resident", ""))
            }
        })
    }

    fun clearDeleteResidentError() {
        _deleteResidentError.value = null
    }

    fun clearDeleteResident() {
        _deleteResident.value = false
    }
}
