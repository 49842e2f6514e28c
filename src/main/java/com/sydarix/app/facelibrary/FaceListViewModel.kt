/*
 * Loads the face library once per getFaceList call and posts the reply to a LiveData read through
 * getGetFacesResp. A refused reply, a missing body or a transport failure is logged with its
 * status or message and posted as null. An observer must therefore treat null as a failed load
 * rather than an empty library.
 */
package com.sydarix.app.facelibrary

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.facelibrary.network.FaceListApiService
import com.sydarix.app.facelibrary.network.models.GetFacesResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaceListViewModel @Inject constructor(
    application: Application,
    private val faceListApiService: FaceListApiService
) : BaseViewModel(application) {

    private val TAG = FaceListViewModel::class.java.simpleName

    /**
     * Null marks a failed fetch.
     */
    private val _getFacesResp = MutableLiveData<GetFacesResp>()

    /**
     * Returns the backing LiveData typed read-only; repeated calls return the same instance.
     */
    fun getGetFacesResp(): LiveData<GetFacesResp> = _getFacesResp

    fun getFaceList() {
        faceListApiService.getFaces().enqueue(object : Callback<GetFacesResp> {
            override fun onResponse(call: Call<GetFacesResp>, response: Response<GetFacesResp>) {
                if (response.isSuccessful && response.body() != null) {
                    _getFacesResp.postValue(response.body())
                } else {
                    Logger.e(TAG, "Failed to fetch faces: " + response.code())
                    _getFacesResp.postValue(null)
                }
            }

            override fun onFailure(call: Call<GetFacesResp>, t: Throwable) {
                Logger.e(TAG, "Failed to fetch faces: " + t.message)
                _getFacesResp.postValue(null)
            }
        })
    }
}
