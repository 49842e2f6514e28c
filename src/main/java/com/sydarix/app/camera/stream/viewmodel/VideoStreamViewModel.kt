/*
 * Talks to the stream server through VideoStreamApiService with Retrofit's asynchronous enqueue
 * and reports each outcome through LiveData that the screen observes. Each success goes to its own
 * LiveData, and failures of the face and camera calls all go through postError into errorResp.
 * Removing a face takes two calls: fetchVendorFaceId posts the face with its vendor id, then
 * deleteFaceFromCamera removes it and reloads the list. Stream log lines gather in pendingLogs,
 * which log and flushLogs share under that list's own lock, and leave in one request once the
 * remote-config batch time has passed.
 */
package com.sydarix.app.camera.stream.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.camera.CameraViewModel
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdReq
import com.sydarix.app.camera.add_face.network.models.VendorFaceIdResp
import com.sydarix.app.camera.stream.network.VideoStreamApiService
import com.sydarix.app.camera.stream.network.model.DeleteCameraResp
import com.sydarix.app.camera.stream.network.model.DeleteFaceResp
import com.sydarix.app.camera.stream.network.model.LoggerRequest
import com.sydarix.app.camera.stream.network.model.RegisteredFace
import com.sydarix.app.camera.stream.network.model.RegisteredFaceBitmap
import com.sydarix.app.camera.stream.network.model.RegisteredFacesResp
import com.sydarix.app.camera.stream.network.model.ServerLogs
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Server side of the live stream screen: the faces registered on the camera and their removal,
 * deleting the camera, and the stream log lines sent in batches when remote config's
 * "server_logs" enables them for this camera or user.
 */
class VideoStreamViewModel @Inject constructor(
    application: Application,
    private val videoStreamApiService: VideoStreamApiService,
    private val glideApp: GlideRequests,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel(application) {

    private val TAG = VideoStreamViewModel::class.java.simpleName

    private val _registeredFacesResp = MutableLiveData<RegisteredFacesResp>()
    val registeredFacesResp: LiveData<RegisteredFacesResp> get() = _registeredFacesResp

    /**
     * The face to remove with the vendor face id the camera knows it by.
     */
    private val _registeredFaceBitmap = MutableLiveData<RegisteredFaceBitmap>()
    val registeredFaceBitmap: LiveData<RegisteredFaceBitmap> get() = _registeredFaceBitmap

    /**
     * Holds the face passed to deleteFaceFromCamera once the server accepts its removal, not the
     * server's reply body.
     */
    private val _deleteFaceResp = MutableLiveData<RegisteredFace>()
    val deleteFaceResp: LiveData<RegisteredFace> get() = _deleteFaceResp

    /**
     * Only ever set to true; failures go to errorResp instead.
     */
    private val _deleteCameraResp = MutableLiveData<Boolean>()
    val deleteCameraResp: LiveData<Boolean> get() = _deleteCameraResp

    private val _errorResp = MutableLiveData<ErrorResp>()
    val errorResp: LiveData<ErrorResp> get() = _errorResp

    /**
     * Guarded by synchronizing on itself; every line is stored with its capture time in epoch
     * milliseconds as a prefix.
     */
    private val pendingLogs = ArrayList<String>()
    /**
     * Starts at construction, so the first batch can leave no sooner than batch_time after the
     * view model is created.
     */
    private var lastLogBatchAt = System.currentTimeMillis()

    /**
     * A parsed server error takes precedence over the throwable. Otherwise the throwable's message
     * is used, or the fallback when that is null too. For example, a network failure with a null
     * message yields ErrorResp("Failed to get faces", "").
     */
    private fun postError(response: Response<*>?, t: Throwable?, fallback: String) {
        t?.let { Logger.e(TAG, it.toString()) }
        val error = response?.let { CameraViewModel.parseError(it) }
        _errorResp.postValue(error ?: ErrorResp(t?.message ?: fallback, ""))
    }

    fun getRegisteredFaceList(cameraId: String) {
        // Asks only for faces in the "registered" state; a successful response with an empty body
        // is reported as an error.
        videoStreamApiService.getRegisteredFaceList(cameraId, "registered")
            .enqueue(object : Callback<RegisteredFacesResp> {
                override fun onResponse(call: Call<RegisteredFacesResp>, response: Response<RegisteredFacesResp>) {
                    if (response.isSuccessful && response.body() != null) {
                        _registeredFacesResp.postValue(response.body())
                    } else {
                        postError(response, null, "Failed to get faces")
                    }
                }

                override fun onFailure(call: Call<RegisteredFacesResp>, t: Throwable) {
                    postError(null, t, "Failed to get faces")
                }
            })
    }

    /**
     * First step of removing a face: the vendor face id under which the camera keeps it.
     */
    fun fetchVendorFaceId(face: RegisteredFace, bitmap: Bitmap, cameraId: String) {
        // A face without an id is silently skipped: no request and no error are posted.
        val faceId = face.id ?: return
        videoStreamApiService.fetchVendorFaceId(faceId, VendorFaceIdReq("delete", cameraId))
            .enqueue(object : Callback<VendorFaceIdResp> {
                override fun onResponse(call: Call<VendorFaceIdResp>, response: Response<VendorFaceIdResp>) {
                    // Both a successful status and a non-null data id are required, so a 200 reply
                    // lacking the id still ends in errorResp.
                    val vendorFaceId = response.body()?.data?.id
                    if (response.isSuccessful && vendorFaceId != null) {
                        // The bitmap is not sent to the server; it is carried along unchanged so
                        // the observer can show the face it is about to remove.
                        _registeredFaceBitmap.postValue(RegisteredFaceBitmap(face, bitmap, vendorFaceId))
                    } else {
                        postError(response, null, "Failed to remove face")
                    }
                }

                override fun onFailure(call: Call<VendorFaceIdResp>, t: Throwable) {
                    postError(null, t, "Failed to remove face")
                }
            })
    }

    fun deleteFaceFromCamera(face: RegisteredFace, cameraId: String) {
        // Same silent return as fetchVendorFaceId when the face has no id.
        val faceId = face.id ?: return
        videoStreamApiService.deleteFaceFromCamera(faceId, cameraId)
            .enqueue(object : Callback<DeleteFaceResp> {
                override fun onResponse(call: Call<DeleteFaceResp>, response: Response<DeleteFaceResp>) {
                    if (response.isSuccessful) {
                        _deleteFaceResp.postValue(face)
                        // Reloads the list after success, so registeredFacesResp fires again
                        // without the removed face.
                        getRegisteredFaceList(cameraId)
                    } else {
                        postError(response, null, "Failed to remove face")
                    }
                }

                override fun onFailure(call: Call<DeleteFaceResp>, t: Throwable) {
                    postError(null, t, "Failed to remove face")
                }
            })
    }

    fun deleteCamera(cameraId: String) {
        // Unlike the face calls, this request carries the user-token headers.
        videoStreamApiService.deleteCamera(AppUtils.getHeadersWithUserToken(), cameraId)
            .enqueue(object : Callback<DeleteCameraResp> {
                override fun onResponse(call: Call<DeleteCameraResp>, response: Response<DeleteCameraResp>) {
                    if (response.isSuccessful) {
                        _deleteCameraResp.postValue(true)
                    } else {
                        postError(response, null, "Failed to delete camera")
                    }
                }

                override fun onFailure(call: Call<DeleteCameraResp>, t: Throwable) {
                    postError(null, t, "Failed to delete camera")
                }
            })
    }

    /**
     * Remote config "server_logs" says for which cameras and users the stream logs are sent, and
     * how often (batch_time, in seconds).
     */
    private fun serverLogs(): ServerLogs? {
        // Any parse failure, including malformed JSON in remote config, is treated as no
        // configuration, which turns server logging off.
        return try {
            Gson().fromJson(
                firebaseRemoteConfig.getString(Constants.RemoteConfigKeys.SERVER_LOGS),
                ServerLogs::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun isLoggingEnabled(serverLogs: ServerLogs?, cameraId: String): Boolean {
        // disable_for_all overrides every other setting, including enable_for_all.
        if (serverLogs == null || serverLogs.disable_for_all) return false
        return serverLogs.enable_for_all ||
                serverLogs.camera.contains(cameraId) ||
                serverLogs.user.contains(UserInfoLocal.getUserNumber() ?: "")
    }

    /**
     * Keeps a stream log line; once batch_time has passed since the last batch, the kept lines are
     * sent together.
     */
    fun log(cameraId: String, message: String) {
        Logger.d(TAG, message)
        val serverLogs = serverLogs()
        // The line is still written to the local log above even when server logging is off.
        if (!isLoggingEnabled(serverLogs, cameraId)) return
        synchronized(pendingLogs) {
            pendingLogs.add("${System.currentTimeMillis()} $message")
            // The !! is reached only after isLoggingEnabled returned true, which needs a non-null
            // config. With batch_time 30, a line added 30000 ms or more after the last batch
            // triggers a send. flushLogs re-takes the same lock, which the JVM allows for the
            // thread that already holds it.
            if (System.currentTimeMillis() - lastLogBatchAt >= serverLogs!!.batch_time * 1000) {
                flushLogs(cameraId)
            }
        }
    }

    /**
     * May also be called directly, for example to send what is left before the batch time is
     * reached. An empty queue sends nothing.
     */
    fun flushLogs(cameraId: String) {
        val batch: List<String>
        synchronized(pendingLogs) {
            if (pendingLogs.isEmpty()) return
            // The lines are copied and the queue is cleared inside the lock, so lines that log
            // adds while the request is in flight start the next batch.
            batch = ArrayList(pendingLogs)
            pendingLogs.clear()
            // The timer restarts when the batch is taken, not when the server confirms it.
            lastLogBatchAt = System.currentTimeMillis()
        }
        // The source is always "android". The user number may be null, and created_at is the send
        // time, not the time of the first line.
        videoStreamApiService.sendServerLogs(
            LoggerRequest("android", cameraId, UserInfoLocal.getUserNumber(), batch, System.currentTimeMillis())
        ).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {}

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // A failed send is only written to the local log; its lines have already been
                // removed from pendingLogs and are not queued again.
                Logger.e(TAG, t.toString())
            }
        })
    }
}
