/*
 * Loads and saves the daily notification window through SettingsApiService, with a result LiveData
 * and an ErrorResp LiveData for each of the two calls. Loading posts the NotificationTime held in
 * the response's data, and saving posts true. All values are posted from the Retrofit callbacks
 * and are never cleared here, so a returning observer gets the last one again. A refused call
 * becomes an ErrorResp through errorOf, while a network failure uses the exception message and an
 * empty second value.
 */
package com.sydarix.app.settings.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.settings.models.NotificationTime
import com.sydarix.app.settings.models.NotificationTimeResponse
import com.sydarix.app.settings.network.SettingsApiService
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationTimeViewModel @Inject constructor(
    application: Application,
    private val settingsApiService: SettingsApiService
) : BaseViewModel(application) {

    private val TAG = NotificationTimeViewModel::class.java.simpleName

    private val _notificationTime = MutableLiveData<NotificationTime>()
    val notificationTime: LiveData<NotificationTime> get() = _notificationTime

    private val _notificationTimeErrorResp = MutableLiveData<ErrorResp>()
    val notificationTimeErrorResp: LiveData<ErrorResp> get() = _notificationTimeErrorResp

    private val _updateNotificationTime = MutableLiveData<Boolean>()
    val updateNotificationTime: LiveData<Boolean> get() = _updateNotificationTime

    private val _updateNotificationTimeError = MutableLiveData<ErrorResp>()
    val updateNotificationTimeError: LiveData<ErrorResp> get() = _updateNotificationTimeError

    /**
     * Fetches the stored notification window.
     */
    fun getNotificationTime() {
        settingsApiService.getNotificationTime().enqueue(object : Callback<NotificationTimeResponse> {
            override fun onResponse(
                call: Call<NotificationTimeResponse>,
                response: Response<NotificationTimeResponse>
            ) {
                val body = response.body()
                // A success without a body is handled as an error: errorOf finds no error body and
                // falls back with the status code, for example "204".
                if (response.isSuccessful && body != null) {
                    _notificationTime.postValue(body.data)
                } else {
                    _notificationTimeErrorResp.postValue(errorOf(response, "Failed to fetch notification timings"))
                }
            }

            override fun onFailure(call: Call<NotificationTimeResponse>, t: Throwable) {
                _notificationTimeErrorResp.postValue(ErrorResp(t.message ?: "Failed to fetch notification timings", ""))
            }
        })
    }

    fun updateNotificationTime(notificationTime: NotificationTime) {
        // Start and end travel together in the single NotificationTime body of one request.
        settingsApiService.updateNotificationTime(notificationTime).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // Only true is ever posted; the view sees a fresh true after each success.
                    _updateNotificationTime.postValue(true)
                } else {
                    _updateNotificationTimeError.postValue(errorOf(response, "Failed to update notification timings"))
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _updateNotificationTimeError.postValue(ErrorResp(t.message ?: "Failed to update notification timings", ""))
            }
        })
    }

    /**
     * The error body of a failed call, or the fallback message when it has none.
     */
    private fun errorOf(response: Response<*>, fallback: String): ErrorResp =
        try {
            // Gson throws on a missing error body and on malformed JSON, and returns null on empty
            // input. All three cases fall back; for example, an unreadable 502 gives
            // ErrorResp(fallback, "502").
            Gson().fromJson(response.errorBody()?.charStream(), ErrorResp::class.java)
        } catch (e: Exception) {
            null
        } ?: ErrorResp(fallback, response.code().toString())
}
