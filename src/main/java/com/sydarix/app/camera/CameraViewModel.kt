/*
 * Wraps four CameraApiService calls in Retrofit enqueue callbacks, and each call has its own
 * result and error MutableLiveData. A successful HTTP response posts its body, which may be null.
 * A failed status posts parseError's result, and a transport failure posts an ErrorResp built from
 * the throwable's message with fallback text. postValue is used, which is valid from any thread.
 * LiveData keeps its last value, so an observer registered again, for instance after the view is
 * recreated, receives the previous result once more.
 */
package com.sydarix.app.camera

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.camera.network.CameraApiService
import com.sydarix.app.camera.network.models.BindCameraReq
import com.sydarix.app.camera.network.models.BindCameraResp
import com.sydarix.app.camera.network.models.RemoveSimCameraResp
import com.sydarix.app.camera.network.models.SimCamerasResp
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.network.models.SimcamStatusResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.Logger
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The camera list and its SIM cameras: fetch them, remove one, bind a new one and follow its bind
 * status. Each result goes to its own LiveData; a failed call posts the server's ErrorResp on the
 * matching error LiveData.
 */
class CameraViewModel @Inject constructor(
    application: Application,
    private val cameraApiService: CameraApiService
) : BaseViewModel(application) {

    /**
     * Log tag for failure logging.
     */
    private val TAG = CameraViewModel::class.java.simpleName

    /**
     * Each call writes only to its own pair, so results from different calls never share a stream.
     */
    private val simCamerasResp = MutableLiveData<SimCamerasResp>()
    private val simCamerasErrorResp = MutableLiveData<ErrorResp>()
    private val removeSimCameraResp = MutableLiveData<SimHomeCamera>()
    private val removeSimCameraErrorResp = MutableLiveData<ErrorResp>()
    private val bindCameraResp = MutableLiveData<BindCameraResp>()
    private val bindCameraErrorResp = MutableLiveData<ErrorResp>()
    private val simCamStatusResp = MutableLiveData<SimcamStatusResp>()
    private val simCamStatusErrorResp = MutableLiveData<ErrorResp>()

    /**
     * Exposed as read-only LiveData, so only this view model posts values.
     */
    fun getSimCamerasResp(): LiveData<SimCamerasResp> = simCamerasResp
    fun getSimCamerasErrorResp(): LiveData<ErrorResp> = simCamerasErrorResp
    fun getRemoveSimCameraResp(): LiveData<SimHomeCamera> = removeSimCameraResp
    fun getRemoveSimCameraErrorResp(): LiveData<ErrorResp> = removeSimCameraErrorResp
    fun getBindCameraResp(): LiveData<BindCameraResp> = bindCameraResp
    fun getBindCameraErrorResp(): LiveData<ErrorResp> = bindCameraErrorResp
    fun getSimCamStatusResp(): LiveData<SimcamStatusResp> = simCamStatusResp
    fun getSimCamStatusErrorResp(): LiveData<ErrorResp> = simCamStatusErrorResp

    fun fetchSimCameras() {
        Logger.d("ApiResponse", "Fetching sim cameras")
        cameraApiService.getSimCameras().enqueue(object : Callback<SimCamerasResp> {
            override fun onResponse(call: Call<SimCamerasResp>, response: Response<SimCamerasResp>) {
                if (response.isSuccessful) {
                    // A successful response with no body posts null, which CameraFragment treats
                    // as an empty list.
                    simCamerasResp.postValue(response.body())
                } else {
                    // parseError can return null, so observers of the error LiveData must accept
                    // null.
                    simCamerasErrorResp.postValue(parseError(response))
                }
            }

            override fun onFailure(call: Call<SimCamerasResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                // A throwable with no message falls back to fixed text.
                simCamerasErrorResp.postValue(ErrorResp(t.message ?: "Failed to fetch cameras", ""))
            }
        })
    }

    /**
     * On success the removed camera itself is posted, so the list can drop it.
     */
    fun removeSimCamera(camera: SimHomeCamera) {
        // Only the camera's id is sent to the server.
        cameraApiService.removeSimCamera(camera.id).enqueue(object : Callback<RemoveSimCameraResp> {
            override fun onResponse(call: Call<RemoveSimCameraResp>, response: Response<RemoveSimCameraResp>) {
                if (response.isSuccessful) {
                    // Posts the camera that was passed in, not the response body, so the observer
                    // knows which camera was removed.
                    removeSimCameraResp.postValue(camera)
                } else {
                    removeSimCameraErrorResp.postValue(parseError(response))
                }
            }

            override fun onFailure(call: Call<RemoveSimCameraResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                removeSimCameraErrorResp.postValue(ErrorResp(t.message ?: "Failed to remove camera", ""))
            }
        })
    }

    /**
     * Sends one bind request per call; its response body goes to bindCameraResp unchanged.
     */
    fun bindCamera(bindCameraReq: BindCameraReq) {
        cameraApiService.bindCamera(bindCameraReq).enqueue(object : Callback<BindCameraResp> {
            override fun onResponse(call: Call<BindCameraResp>, response: Response<BindCameraResp>) {
                if (response.isSuccessful) {
                    bindCameraResp.postValue(response.body())
                } else {
                    bindCameraErrorResp.postValue(parseError(response))
                }
            }

            override fun onFailure(call: Call<BindCameraResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                bindCameraErrorResp.postValue(ErrorResp(t.message ?: "Failed to bind camera", ""))
            }
        })
    }

    /**
     * Sends one status request for the given bind id per call; nothing here repeats it.
     */
    fun checkSimcamStatus(bindId: String) {
        cameraApiService.checkSimcamStatus(bindId).enqueue(object : Callback<SimcamStatusResp> {
            override fun onResponse(call: Call<SimcamStatusResp>, response: Response<SimcamStatusResp>) {
                if (response.isSuccessful) {
                    simCamStatusResp.postValue(response.body())
                } else {
                    simCamStatusErrorResp.postValue(parseError(response))
                }
            }

            override fun onFailure(call: Call<SimcamStatusResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                simCamStatusErrorResp.postValue(ErrorResp(t.message ?: "Failed to check camera status", ""))
            }
        })
    }

    /**
     * Kept in the companion object so it can be used without a view model instance.
     */
    companion object {
        /**
         * Reads the error body as ErrorResp JSON; null when there is none.
         */
        fun parseError(response: Response<*>): ErrorResp? {
            // Any exception while reading or parsing, such as malformed JSON, gives null instead
            // of failing the callback.
            return try {
                // A missing error body gives null without calling Gson. The stream can be read
                // only once, so the body is consumed here.
                response.errorBody()?.charStream()?.let { Gson().fromJson(it, ErrorResp::class.java) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
