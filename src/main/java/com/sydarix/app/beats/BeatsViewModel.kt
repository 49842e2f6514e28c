/*
 * Fetches the beats list through Retrofit and exposes the result as LiveData for the beats screen.
 * Any failure or empty body is published as null, so observers always get a value and can stop
 * waiting.
 */
package com.sydarix.app.beats

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydarix.app.beats.network.BeatsApiService
import com.sydarix.app.beats.network.BeatsResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BeatsViewModel @Inject constructor(
    application: Application,
    private val beatsApiService: BeatsApiService
) : BaseViewModel(application) {

    companion object {
        val TAG = BeatsViewModel::class.java.simpleName
    }
    
    /**
     * Writable only here; observers see the read-only beatsResp.
     */
    private val _beatsResp = MutableLiveData<BeatsResp?>()
    val beatsResp: LiveData<BeatsResp?> = _beatsResp




    /**
     * One callback instance is reused for every fetch.
     */
    private val fetchBeatsCallback = object : Callback<BeatsResp> {
        override fun onFailure(call: Call<BeatsResp>, t: Throwable) {
            t.printStackTrace()
            // Network errors post null instead of keeping the last list.
            _beatsResp.postValue(null)
        }

        override fun onResponse(call: Call<BeatsResp>, response: Response<BeatsResp>) {
            // Retrofit returns a null body for unsuccessful HTTP codes, so those also post null;
            // postValue is used because the callback may not run on the main thread.
            response.body()?.let {
                _beatsResp.postValue(it)
            } ?: run {
                _beatsResp.postValue(null)
            }
        }

    }

    fun fetchBeats() {
        Logger.d("ApiResponse", "Fetching beats")
        viewModelScope.launch(Dispatchers.IO) {
            // enqueue returns at once and the call runs asynchronously, so the coroutine only
            // starts the request.
            beatsApiService.fetchBeats().enqueue(fetchBeatsCallback)
        }
    }

}
