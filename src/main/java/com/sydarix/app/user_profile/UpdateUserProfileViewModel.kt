/*
 * Sends profile-picture uploads and profile updates through UpdateProfileApiService using
 * Retrofit's asynchronous enqueue, and reports each outcome through LiveData. Each call has its
 * own callback object that turns the response into a posted value. Failures post null instead of
 * posting nothing, so observers always get a value back. postValue is used because it is safe from
 * any thread. Update errors that carry a readable body are parsed into ErrorResp and go to a
 * separate error stream.
 */
package com.sydarix.app.user_profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.Application56
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.register.network.models.ProfileImageResp
import com.sydarix.app.user_profile.network.UpdateProfileApiService
import com.sydarix.app.user_profile.network.model.UpdateUserProfileReq
import com.sydarix.app.user_profile.network.model.UpdateUserProfileResp
import com.sydarix.app.utils.DeviceUtils
import com.sydarix.app.utils.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateUserProfileViewModel @Inject constructor(
    application: Application,
    private val updateProfileApiService: UpdateProfileApiService
) : BaseViewModel(application) {
    val TAG = UpdateUserProfileViewModel::class.java.simpleName


    /**
     * Each result uses a private MutableLiveData with a public read-only LiveData view, so only
     * this class can publish values.
     */
    private val _updateProfileResp = MutableLiveData<UpdateUserProfileResp?>()
    val updateProfileResp: LiveData<UpdateUserProfileResp?>
        get() = _updateProfileResp

    private val _profileImageResp = MutableLiveData<ProfileImageResp?>()
    val profileImageResp: LiveData<ProfileImageResp?> get() = _profileImageResp

    private val _updateProfileErrorResp = MutableLiveData<ErrorResp?>()
    val updateProfileErrorResp: LiveData<ErrorResp?> get() = _updateProfileErrorResp

    /**
     * Sends the file as a single part named "data" with the filename "image.jpg". The Content-Type
     * header carries the generated boundary so the server can split the parts. Token, current time
     * in milliseconds, device id, platform and version string go along as separate arguments.
     * getIMEI must return non-null here, because !! throws otherwise.
     */
    fun uploadProfilePicture(photoFile: File) {
        Logger.d("ApiResponse", "Uploading profile picture")
        val fileBody = photoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Builder()
            .addFormDataPart("data", "image.jpg", fileBody)
            .build()
        updateProfileApiService.uploadImage(
            "multipart/form-data; boundary=${multipartBody.boundary}",
            UserInfoLocal.userToken,
            System.currentTimeMillis(),
            DeviceUtils.getIMEI(Application56.appContext)!!,
            "android",
            "6.0.16",
            multipartBody
        ).enqueue(uploadProfilePictureCallback)
    }

    /**
     * Any HTTP response with a non-null body is posted, whatever its status code. Retrofit gives a
     * null body for non-2xx codes, so those post null, just as transport failures do.
     */
    private val uploadProfilePictureCallback = object: Callback<ProfileImageResp> {
        override fun onFailure(call: Call<ProfileImageResp>, t: Throwable) {
            t.printStackTrace()
            Logger.e("ApiResponse", "Failed to upload image.")
            _profileImageResp.postValue(null)
        }

        override fun onResponse(
            call: Call<ProfileImageResp>,
            response: Response<ProfileImageResp>
        ) {
            Logger.i("ApiResponse", "Upload image successfully")
            val uploadImageResp = response.body()
            if (uploadImageResp != null) {
                _profileImageResp.postValue(uploadImageResp)
            } else {
                _profileImageResp.postValue(null)
                Logger.e("ApiResponse", "Failed to upload image to server")
            }
        }
    }

    fun updateProfile(updateUserProfileReq: UpdateUserProfileReq) {
        updateProfileApiService.updateUserProfile(
            updateUserProfileReq
        ).enqueue(updateProfileCallbacks)
    }

    /**
     * Only 200, 201 and 204 count as success. A 204 has no body, so it takes the null branch and
     * posts null to updateProfileResp.
     */
    private val updateProfileCallbacks: Callback<UpdateUserProfileResp> = object : Callback<UpdateUserProfileResp> {

        override fun onResponse(
            call: Call<UpdateUserProfileResp>,
            response: Response<UpdateUserProfileResp>
        ) {
            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                Logger.i("ApiResponse", "Update Profile successfully")
                val listOfUpdateProfileResp = response.body()
                if (listOfUpdateProfileResp != null) {
                    _updateProfileResp.postValue(listOfUpdateProfileResp)
                } else {
                    _updateProfileResp.postValue(null)
                    Logger.e("ApiResponse", "Error while updating profile")
                }
            } else {
                // Parses the error body as JSON into ErrorResp. If the body is missing, the result
                // is null. If it is malformed or unreadable, the exception is caught and the
                // result is also null. In every case the error LiveData still receives a value.
                val gson = Gson()
                val type: Type = object : TypeToken<ErrorResp>() {}.type
                val errorResp : ErrorResp? = try {
                    response.errorBody()?.charStream()?.let { gson.fromJson<ErrorResp?>(it, type) }
                } catch (e: Exception) {
                    Logger.e("ApiResponse", "Unreadable error body while updating profile")
                    null
                }

                if (errorResp != null) {
                    Logger.d("ApiResponse", errorResp.message)
                    _updateProfileErrorResp.postValue(errorResp)
                } else {
                    _updateProfileErrorResp.postValue(null)
                }
            }
        }

        // A transport failure posts null to updateProfileResp, not to the error stream. Observers
        // of updateProfileResp therefore see null both here and for a success without a body.
        override fun onFailure(call: Call<UpdateUserProfileResp>, t: Throwable) {
            Logger.d("ApiResponse", "Failed to update profile")
            _updateProfileResp.postValue(null)
        }
    }
}
