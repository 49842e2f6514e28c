/*
 * Sends SOS alerts and asks whether SOS is available through SOSApiService, and publishes the
 * results on LiveData. A sent alert posts the response body. A refused one posts the parsed
 * ErrorResp, which is null when the body is missing or unreadable. A network failure posts null as
 * well, so observers of sosErrorResp must treat null as an unknown error. The availability check
 * posts only on success and merely logs otherwise, leaving the view without an answer. removeSos
 * resets the alert result with setValue, so it belongs on the main thread.
 */
package com.sydarix.app.sos

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.sos.network.SOSApiService
import com.sydarix.app.sos.network.models.SOSAvailableReq
import com.sydarix.app.sos.network.models.SOSAvailableResp
import com.sydarix.app.sos.network.models.SOSReq
import com.sydarix.app.sos.network.models.SOSResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SOSViewModel @Inject constructor(
    application: Application,
    private val sosApiService: SOSApiService
) : BaseViewModel(application) {

    companion object {
        val TAG: String = SOSViewModel::class.java.simpleName
    }

    private val _sosResp = MutableLiveData<SOSResp>()
    val sosResp: LiveData<SOSResp> = _sosResp

    private val _sosErrorResp = MutableLiveData<ErrorResp>()
    val sosErrorResp: LiveData<ErrorResp> = _sosErrorResp

    private val _sosAvailableResp = MutableLiveData<SOSAvailableResp>()
    val sosAvailableResp: LiveData<SOSAvailableResp> = _sosAvailableResp

    fun sendSOS(context: Context, sosReq: SOSReq) {
        sosApiService.sendSOS(sosReq).enqueue(object : Callback<SOSResp> {
            override fun onResponse(call: Call<SOSResp>, response: Response<SOSResp>) {
                if (response.isSuccessful) {
                    Logger.i(TAG, "SOS sent")
                    // A successful status may still carry no body; in that case null is posted,
                    // the same value removeSos sets.
                    _sosResp.postValue(response.body())
                } else {
                    val errorResp = try {
                        // let skips Gson when there is no error body, giving null instead of an
                        // exception.
                        response.errorBody()?.let { Gson().fromJson(it.charStream(), ErrorResp::class.java) }
                    } catch (e: Exception) {
                        Logger.e(TAG, "Failed to parse SOS error response")
                        null
                    }
                    _sosErrorResp.postValue(errorResp)
                }
            }

            override fun onFailure(call: Call<SOSResp>, t: Throwable) {
                Logger.e(TAG, "Failed to send SOS")
                _sosErrorResp.postValue(null)
            }
        })
    }

    /**
     * Clears the last SOS result, so a view that observes again does not act on it twice.
     */
    fun removeSos() {
        _sosResp.value = null
    }

    fun sosAvailability(sosAvailableReq: SOSAvailableReq) {
        sosApiService.sosAvailability(sosAvailableReq).enqueue(object : Callback<SOSAvailableResp> {
            override fun onResponse(call: Call<SOSAvailableResp>, response: Response<SOSAvailableResp>) {
                if (response.isSuccessful) {
                    // The body, possibly null, is posted only on success; a failure leaves the
                    // previous value in place.
                    _sosAvailableResp.postValue(response.body())
                } else {
                    Logger.e(TAG, "SOS availability failed with ${response.code()}")
                }
            }

            override fun onFailure(call: Call<SOSAvailableResp>, t: Throwable) {
                Logger.e(TAG, "Failed to check SOS availability")
            }
        })
    }
}
