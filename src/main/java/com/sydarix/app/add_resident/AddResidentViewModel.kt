/*
 * Sends the add-resident request with the user-token headers and reports the outcome through two
 * LiveData streams: the response body on success, or an ErrorResp on failure. The Retrofit
 * callbacks post their results, and clearAddResidentError resets the error stream once the view
 * has shown it.
 */
package com.sydarix.app.add_resident

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.add_resident.network.AddResidentApiService
import com.sydarix.app.add_resident.network.model.AddResidentReq
import com.sydarix.app.add_resident.network.model.AddResidentResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.AppUtils
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddResidentViewModel @Inject constructor(
    application: Application,
    private val addResidentApiService: AddResidentApiService
) : BaseViewModel(application) {

    private val TAG = AddResidentViewModel::class.java.simpleName

    private val _addResidentResp = MutableLiveData<AddResidentResp?>()
    val addResidentResp: LiveData<AddResidentResp?> get() = _addResidentResp

    private val _addResidentError = MutableLiveData<ErrorResp?>()
    val addResidentError: LiveData<ErrorResp?> get() = _addResidentError

    fun addResident(addResidentReq: AddResidentReq) {
        addResidentApiService.addResident(AppUtils.getHeadersWithUserToken(), addResidentReq)
            .enqueue(object : Callback<AddResidentResp> {
                override fun onResponse(call: Call<AddResidentResp>, response: Response<AddResidentResp>) {
                    val body = response.body()
                    // A 2xx reply with an empty body is treated as an error too.
                    if (response.isSuccessful && body != null) {
                        _addResidentResp.postValue(body)
                    } else {
                        // The server's error JSON is parsed into ErrorResp; any exception here
                        // yields null, and Gson also returns null for an empty body.
                        val errorResp = try {
                            Gson().fromJson(response.errorBody()?.charStream(), ErrorResp::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        // The fallback keeps a fixed message and puts the HTTP code, as text, in
                        // the second field; e.g. a bare 500 gives ("Failed to add resident",
                        // "500").
                        _addResidentError.postValue(errorResp ?: ErrorResp("Failed to add resident", response.code().toString()))
                    }
                }

                override fun onFailure(call: Call<AddResidentResp>, t: Throwable) {
                    // Network failures carry the throwable's message and an empty second field.
                    _addResidentError.postValue(ErrorResp(t.message ?: "Failed to add resident", ""))
                }
            })
    }

    fun clearAddResidentError() {
        // Uses setValue, so it must be called on the main thread.
        _addResidentError.value = null
    }
}
