/*
 * Sends a vigil request through SecureApiService with the user-token headers and publishes the
 * outcome as LiveData. Observers get the response body on HTTP 200 or 201, and null on any other
 * status or on a network failure, so null must be read as failure. postValue is used because it is
 * safe from any thread that runs the Retrofit callback.
 */
package com.sydarix.app.secure

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.secure.network.SecureApiService
import com.sydarix.app.secure.network.model.VigilReq
import com.sydarix.app.secure.network.model.VigilResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScheduleVigilViewModel @Inject constructor(application: Application, private val secureApiService: SecureApiService) :
    BaseViewModel(application) {


    companion object {
        val TAG = ScheduleVigilViewModel::class.java.simpleName
    }

    private val _vigilResp = MutableLiveData<VigilResp>()
    val vigilResp: LiveData<VigilResp>
        get() = _vigilResp

    /**
     * One callback object serves every request, so overlapping requests all post to the same
     * LiveData and whichever finishes last sets the final value.
     */
    private val requestVigilCallBacks = object : Callback<VigilResp> {
        override fun onResponse(call: Call<VigilResp>, response: Response<VigilResp>) {
            if (response.code() == 200 || response.code() == 201) {
                Logger.i("ApiResponse", "Vigil Request successfully")
                _vigilResp.postValue(response.body())
            } else {
                Logger.i("ApiResponse", "Vigil Request failure")

                _vigilResp.postValue(null)
            }
        }

        override fun onFailure(call: Call<VigilResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to request vigil.")

            _vigilResp.postValue(null)
        }

    }


    fun requestVigil(context: Context, vigilReq: VigilReq) {
        secureApiService.requestVigil(AppUtils.getHeadersWithUserToken(), vigilReq).enqueue(requestVigilCallBacks)

    }
}
