/*
 * Fetches one face's detail and exposes it through a LiveData, posting null when the reply is
 * refused, has no body or the call fails. The getFaceDetail without arguments returns that
 * LiveData, and the one taking an id starts the fetch, so a screen observes the first and then
 * calls the second.
 */
package com.sydarix.app.facelibrary.network

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.facelibrary.network.models.FaceDetail
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaceDetailViewModel @Inject constructor(
    application: Application,
    private val faceDetailApiService: FaceDetailApiService
) : BaseViewModel(application) {

    private val TAG = FaceDetailViewModel::class.java.simpleName

    /**
     * Null marks a failed fetch.
     */
    private val _faceDetail = MutableLiveData<FaceDetail>()

    fun getFaceDetail(): LiveData<FaceDetail> = _faceDetail

    /**
     * Each call posts on its own; if two ids are requested close together, observers keep
     * whichever reply arrives last.
     */
    fun getFaceDetail(faceId: String) {
        faceDetailApiService.getFaceDetail(faceId).enqueue(object : Callback<FaceDetail> {
            override fun onResponse(call: Call<FaceDetail>, response: Response<FaceDetail>) {
                if (response.isSuccessful && response.body() != null) {
                    _faceDetail.postValue(response.body())
                } else {
                    Logger.e(TAG, "Failed to fetch face detail: " + response.code())
                    _faceDetail.postValue(null)
                }
            }

            override fun onFailure(call: Call<FaceDetail>, t: Throwable) {
                Logger.e(TAG, "Failed to fetch face detail: " + t.message)
                _faceDetail.postValue(null)
            }
        })
    }
}
