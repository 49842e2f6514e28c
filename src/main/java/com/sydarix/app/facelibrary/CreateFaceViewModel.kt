/*
 * Adds a face to the library in two calls. uploadFace sends the image bytes as multipart form
 * data, and createFace sends a CreateFaceReq. Each call posts its reply to its own LiveData, or
 * posts null on a refused reply, a missing body or a transport failure, so observers must handle
 * null. The two calls share no state, and the screen decides their order.
 */
package com.sydarix.app.facelibrary

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.Application56
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.facelibrary.network.CreateFaceApiService
import com.sydarix.app.facelibrary.network.models.CreateFaceReq
import com.sydarix.app.facelibrary.network.models.CreateFaceResp
import com.sydarix.app.facelibrary.network.models.UploadFaceResp
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.DeviceUtils
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateFaceViewModel @Inject constructor(
    application: Application,
    private val createFaceApiService: CreateFaceApiService
) : BaseViewModel(application) {

    private val TAG = CreateFaceViewModel::class.java.simpleName

    /**
     * Null marks a failed upload.
     */
    private val _uploadFaceResp = MutableLiveData<UploadFaceResp>()
    val uploadFaceResp: LiveData<UploadFaceResp> get() = _uploadFaceResp

    /**
     * Null marks a face that could not be created.
     */
    private val _createFaceResp = MutableLiveData<CreateFaceResp>()
    val createFaceResp: LiveData<CreateFaceResp> get() = _createFaceResp

    /**
     * Uploads the encoded image bytes as the face's photo; the answer carries its image id.
     */
    fun uploadFace(imageByteArray: ByteArray?) {
        // A null or empty image posts null at once and sends nothing, so observers see it as a
        // failed upload.
        if (imageByteArray == null || imageByteArray.isEmpty()) {
            _uploadFaceResp.postValue(null)
            return
        }
        // The bytes go unchanged as one form part named "data", with file name face.png and type
        // image/png, whatever their actual encoding.
        val fileBody = imageByteArray.toRequestBody("image/png".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("data", "face.png", fileBody)
            .build()
        // Every header is passed by hand. The Content-Type must carry this body's own boundary, or
        // the server cannot split the parts. The client time is the current epoch time in
        // milliseconds, and a missing device id is sent as an empty string.
        createFaceApiService.uploadFace(
            "multipart/form-data; boundary=${multipartBody.boundary}",
            UserInfoLocal.getUserToken(),
            System.currentTimeMillis(),
            DeviceUtils.getIMEI(Application56.appContext) ?: "",
            "android",
            "6.0.16",
            multipartBody
        ).enqueue(object : Callback<UploadFaceResp> {
            override fun onResponse(call: Call<UploadFaceResp>, response: Response<UploadFaceResp>) {
                // A success with no body counts as a failure and posts null.
                if (response.isSuccessful && response.body() != null) {
                    _uploadFaceResp.postValue(response.body())
                } else {
                    Logger.e(TAG, "Failed to upload face: " + response.code())
                    _uploadFaceResp.postValue(null)
                }
            }

            override fun onFailure(call: Call<UploadFaceResp>, t: Throwable) {
                Logger.e(TAG, "Failed to upload face: " + t.message)
                _uploadFaceResp.postValue(null)
            }
        })
    }

    /**
     * Follows the same outcome rules as uploadFace: the body on success, null otherwise.
     */
    fun createFace(createFaceReq: CreateFaceReq) {
        createFaceApiService.createFace(createFaceReq).enqueue(object : Callback<CreateFaceResp> {
            override fun onResponse(call: Call<CreateFaceResp>, response: Response<CreateFaceResp>) {
                if (response.isSuccessful && response.body() != null) {
                    _createFaceResp.postValue(response.body())
                } else {
                    Logger.e(TAG, "Failed to create face: " + response.code())
                    _createFaceResp.postValue(null)
                }
            }

            override fun onFailure(call: Call<CreateFaceResp>, t: Throwable) {
                Logger.e(TAG, "Failed to create face: " + t.message)
                _createFaceResp.postValue(null)
            }
        })
    }
}
