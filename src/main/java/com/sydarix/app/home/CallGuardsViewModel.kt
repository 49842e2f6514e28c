/*
 * Fetches active guards and posts them as a list that is never null. A reply without a body,
 * including an error status, and a transport failure both post an empty list. Observers therefore
 * cannot tell a failed load from a place with no guards, and only transport failures are logged.
 */
package com.sydarix.app.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.home.network.CallGuardsApiService
import com.sydarix.app.home.network.models.ActiveGuardsResponse
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The guards the user can call.
 */
class CallGuardsViewModel @Inject constructor(
    application: Application,
    private val callGuardsApiService: CallGuardsApiService
) : BaseViewModel(application) {

    private val _activeGuards = MutableLiveData<List<ActiveGuardsResponse.ActiveGuard>>()
    val activeGuards: LiveData<List<ActiveGuardsResponse.ActiveGuard>> = _activeGuards

    fun fetchActiveGuards() {
        callGuardsApiService.fetchActiveGuards().enqueue(object : Callback<ActiveGuardsResponse> {
            override fun onResponse(call: Call<ActiveGuardsResponse>, response: Response<ActiveGuardsResponse>) {
                // Error statuses are not inspected; their null body maps to the empty list.
                _activeGuards.postValue(response.body()?.data ?: emptyList())
            }

            override fun onFailure(call: Call<ActiveGuardsResponse>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch guards: ${t.message}")
                _activeGuards.postValue(emptyList())
            }
        })
    }
}
