/*
 * Each step of adding a face is a separate call whose result lands on its own LiveData; the view
 * model keeps nothing between steps, so the caller passes the face and camera data back in for the
 * next step. Every failure, whether a network error or an error response, goes through postError
 * into the single errorResp stream, so only the message tells which step failed. Results are
 * posted with postValue, which works from any thread, including the plain worker thread
 * getNotRegisteredFaceBitmap starts.
 */
package com.sydarix.app.camera.add_face

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.camera.CameraViewModel
import com.sydarix.app.camera.add_face.network.AddFaceApiService
import com.sydarix.app.camera.add_face.network.models.AddFaceReq
import com.sydarix.app.camera.add_face.network.models.AddFaceResp
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFace
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFaceBitmap
import com.sydarix.app.camera.add_face.network.models.NotRegisteredFacesResp
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdReq
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adds a library face to a camera, one step after the other: list the faces not on it, get a
 * vendor face id for the chosen one, load its full picture for the camera's feature extraction,
 * and record the features on the server. Any failure goes to errorResp.
 */
class AddFaceViewModel @Inject constructor(
    application: Application,
    private val addFaceApiService: AddFaceApiService,
    private val glideApp: GlideRequests
) : BaseViewModel(application) {

    private val TAG = AddFaceViewModel::class.java.simpleName

    private val _notRegisteredFacesResp = MutableLiveData<NotRegisteredFacesResp>()
    val notRegisteredFacesResp: LiveData<NotRegisteredFacesResp> get() = _notRegisteredFacesResp

    /**
     * Only the id inside the response data is kept.
     */
    private val _vendorFaceId = MutableLiveData<String>()
    val vendorFaceId: LiveData<String> get() = _vendorFaceId

    /**
     * Pairs the face, the chosen bitmap and the generated face id, so one observer gets all three
     * together.
     */
    private val _notRegisteredFaceBitmap = MutableLiveData<NotRegisteredFaceBitmap>()
    val notRegisteredFaceBitmap: LiveData<NotRegisteredFaceBitmap> get() = _notRegisteredFaceBitmap

    private val _addFaceResp = MutableLiveData<AddFaceResp>()
    val addFaceResp: LiveData<AddFaceResp> get() = _addFaceResp

    /**
     * Shared by all four steps.
     */
    private val _errorResp = MutableLiveData<ErrorResp>()
    val errorResp: LiveData<ErrorResp> get() = _errorResp

    /**
     * Takes the parsed server error when a response is given and parses; otherwise the throwable's
     * message; otherwise the fallback. For example, a timeout in onFailure posts the timeout's
     * message, while an error response that parseError cannot read posts the fallback text.
     */
    private fun postError(response: Response<*>?, t: Throwable?, fallback: String) {
        t?.let { Logger.e(TAG, it.toString()) }
        val error = response?.let { CameraViewModel.parseError(it) }
        _errorResp.postValue(error ?: ErrorResp(t?.message ?: fallback, ""))
    }

    fun getNotRegisteredFaces(cameraId: String) {
        addFaceApiService.getNotRegisteredFaces(cameraId).enqueue(object : Callback<NotRegisteredFacesResp> {
            override fun onResponse(call: Call<NotRegisteredFacesResp>, response: Response<NotRegisteredFacesResp>) {
                if (response.isSuccessful && response.body() != null) {
                    _notRegisteredFacesResp.postValue(response.body())
                } else {
                    postError(response, null, "Failed to get faces")
                }
            }

            override fun onFailure(call: Call<NotRegisteredFacesResp>, t: Throwable) {
                postError(null, t, "Failed to get faces")
            }
        })
    }

    /**
     * The same face id is later passed to addFaceToCamera.
     */
    fun fetchVendorFaceId(notRegisteredFaceId: String, vendorFaceIdReq: VendorFaceIdReq) {
        addFaceApiService.fetchVendorFaceId(notRegisteredFaceId, vendorFaceIdReq)
            .enqueue(object : Callback<VendorFaceIdResp> {
                override fun onResponse(call: Call<VendorFaceIdResp>, response: Response<VendorFaceIdResp>) {
                    // Success needs the data id, not just a body; a success code without an id
                    // goes to postError.
                    val id = response.body()?.data?.id
                    if (response.isSuccessful && id != null) {
                        _vendorFaceId.postValue(id)
                    } else {
                        postError(response, null, "Failed to add face")
                    }
                }

                override fun onFailure(call: Call<VendorFaceIdResp>, t: Throwable) {
                    postError(null, t, "Failed to add face")
                }
            })
    }

    /**
     * The camera extracts features best from the full picture, so the face's large image is
     * loaded off the main thread; if it cannot be loaded, the picture shown in the list is used.
     */
    fun getNotRegisteredFaceBitmap(
        notRegisteredFace: NotRegisteredFace,
        generatedFaceId: String,
        bitmap: Bitmap
    ) {
        // submit().get() blocks until Glide finishes, so the load runs on a new thread rather than
        // the main thread.
        Thread {
            val large: Bitmap? = try {
                // A face with no large image URL gives null without any load.
                notRegisteredFace.image?.large?.let { glideApp.asBitmap().load(it).submit().get() }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
                null
            }
            // Posted in every case, so the flow goes on with the large picture when it loaded and
            // the list picture otherwise.
            _notRegisteredFaceBitmap.postValue(
                NotRegisteredFaceBitmap(notRegisteredFace, large ?: bitmap, generatedFaceId)
            )
        }.start()
    }

    /**
     * Last step; the request body is built by the caller after the earlier steps.
     */
    fun addFaceToCamera(notRegisteredFaceId: String, addFaceReq: AddFaceReq) {
        addFaceApiService.addFaceToCamera(notRegisteredFaceId, addFaceReq).enqueue(object : Callback<AddFaceResp> {
            override fun onResponse(call: Call<AddFaceResp>, response: Response<AddFaceResp>) {
                if (response.isSuccessful && response.body() != null) {
                    _addFaceResp.postValue(response.body())
                } else {
                    postError(response, null, "Failed to add face to camera")
                }
            }

            override fun onFailure(call: Call<AddFaceResp>, t: Throwable) {
                postError(null, t, "Failed to add face to camera")
            }
        })
    }
}
