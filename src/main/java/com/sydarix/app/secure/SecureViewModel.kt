/*
 * Sends an extra-guard request through the injected API service and reports the outcome as a
 * Boolean on guardRequest. requestGuard queues the call to run in the background. A single shared
 * callback object turns each finished call into true or false, so observers see one posted value
 * for each call that completes.
 */
package com.sydarix.app.secure

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.secure.network.ExtraGuardResp
import com.sydarix.app.secure.network.SecureApiService
import com.sydarix.app.secure.network.model.ExtraGuardReq
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecureViewModel @Inject constructor(
    application: Application,
    private val secureApiService: SecureApiService,
) : BaseViewModel(application) {

    companion object {
        val TAG: String = SecureViewModel::class.java.simpleName
    }

    private val _guardRequest = MutableLiveData<Boolean>()
    val guardRequest: LiveData<Boolean> = _guardRequest


    /**
     * Every queued call shares this one callback instance. A network failure and any status other
     * than 200 or 201 both post false.
     */
    private val requestGuardCallBacks = object : Callback<ExtraGuardResp> {
        override fun onFailure(call: Call<ExtraGuardResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to request extra guard.")
            _guardRequest.postValue(false)
        }

        override fun onResponse(call: Call<ExtraGuardResp>, response: Response<ExtraGuardResp>) {

            // Only these two codes count as success, so a 204 or any 4xx status posts false even
            // though Retrofit treats 204 as successful.
            if (response.code() == 200 || response.code() == 201) {
                Logger.i("ApiResponse", "Extra Guard Request successfully")
                _guardRequest.postValue(true)

            } else {
                Logger.i("ApiResponse", "Extra Guard Request failure")
                _guardRequest.postValue(false)
            }
        }

    }


    /**
     * Returns at once. The result arrives later on guardRequest, and LiveData keeps the last
     * posted value for any observer that attaches afterwards.
     */
    fun requestGuard(context: Context, extraGuardReq: ExtraGuardReq) {
        secureApiService.requestGuard(
            AppUtils.getHeadersWithUserToken(),
            extraGuardReq
        ).enqueue(requestGuardCallBacks)
    }
}
