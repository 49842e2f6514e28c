/*
 * Reads and writes the detection notification settings through SettingsApiService, and each call
 * reports on its own pair of LiveData: one for the result and one for an ErrorResp. Fetching posts
 * the settings held in the response's data; updating posts true. Callbacks publish with postValue,
 * and nothing here resets a value, so an observer that subscribes again receives the last result
 * or error once more. Refused calls are turned into an ErrorResp by errorOf; network failures
 * build one from the exception message with an empty second value.
 */
package com.sydarix.app.settings.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.settings.models.DetectionSettings
import com.sydarix.app.settings.models.DetectionSettingsResponse
import com.sydarix.app.settings.network.SettingsApiService
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetectionSettingsViewModel @Inject constructor(
    application: Application,
    private val settingsApiService: SettingsApiService
) : BaseViewModel(application) {

    private val TAG = DetectionSettingsViewModel::class.java.simpleName

    private val _detectionSettings = MutableLiveData<DetectionSettings>()
    val detectionSettings: LiveData<DetectionSettings> get() = _detectionSettings

    private val _detectionSettingsErrorResp = MutableLiveData<ErrorResp>()
    val detectionSettingsErrorResp: LiveData<ErrorResp> get() = _detectionSettingsErrorResp

    private val _updateDetectionSetting = MutableLiveData<Boolean>()
    val updateDetectionSetting: LiveData<Boolean> get() = _updateDetectionSetting

    private val _updateDetectionSettingError = MutableLiveData<ErrorResp>()
    val updateDetectionSettingError: LiveData<ErrorResp> get() = _updateDetectionSettingError

    fun getDetectionSettings() {
        settingsApiService.getDetectionSettings().enqueue(object : Callback<DetectionSettingsResponse> {
            override fun onResponse(
                call: Call<DetectionSettingsResponse>,
                response: Response<DetectionSettingsResponse>
            ) {
                val body = response.body()
                // A successful status with no body also goes to errorOf, which finds no error body
                // and falls back; for example, a 204 yields the fallback message with "204".
                if (response.isSuccessful && body != null) {
                    _detectionSettings.postValue(body.data)
                } else {
                    _detectionSettingsErrorResp.postValue(errorOf(response, "Failed to fetch detection settings"))
                }
            }

            override fun onFailure(call: Call<DetectionSettingsResponse>, t: Throwable) {
                _detectionSettingsErrorResp.postValue(ErrorResp(t.message ?: "Failed to fetch detection settings", ""))
            }
        })
    }

    fun updateDetectionSettings(detectionSettings: DetectionSettings) {
        settingsApiService.updateDetectionSettings(detectionSettings).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // Only true is ever posted; each later success posts true again, and observers
                    // are notified anew.
                    _updateDetectionSetting.postValue(true)
                } else {
                    _updateDetectionSettingError.postValue(errorOf(response, "Failed to update detection settings"))
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _updateDetectionSettingError.postValue(ErrorResp(t.message ?: "Failed to update detection settings", ""))
            }
        })
    }

    /**
     * The error body of a failed call, or the fallback message when it has none.
     */
    private fun errorOf(response: Response<*>, fallback: String): ErrorResp =
        try {
            // Gson throws on a missing error body (a null reader) and on malformed JSON, and
            // returns null on empty input. Every one of these cases falls back; for example, a 500
            // with an unreadable body yields ErrorResp(fallback, "500").
            Gson().fromJson(response.errorBody()?.charStream(), ErrorResp::class.java)
        } catch (e: Exception) {
            null
        } ?: ErrorResp(fallback, response.code().toString())
}
