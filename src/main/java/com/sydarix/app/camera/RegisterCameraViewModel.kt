/*
 * Holds the add-camera flow's state as pairs of a private MutableLiveData and a read-only LiveData
 * view, all written only here. The publish methods assign with value, which LiveData allows only
 * on the main thread, while the two network calls report from Retrofit callbacks with postValue.
 * Each network call has its own result stream and its own error stream, so an observer of one
 * stream never sees the other's outcome. The QR code request is the one value edited in place:
 * publishWifiName changes the current object and sets it again, so fields set earlier stay.
 */
package com.sydarix.app.camera

import android.app.Application
import android.net.wifi.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.camera.network.CameraApiService
import com.sydarix.app.camera.network.models.BindCameraReq
import com.sydarix.app.camera.network.models.BindCameraResp
import com.sydarix.app.camera.network.models.QRCodeReq
import com.sydarix.app.camera.network.models.SimcamStatusResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State of the add-camera flow, shared by RegisterCameraActivity's fragments: which camera was
 * chosen, whether it is a building camera, the Wi-Fi scan, the QR code request built step by step,
 * and the bind calls to the server.
 */
class RegisterCameraViewModel @Inject constructor(
    application: Application,
    private val cameraApiService: CameraApiService
) : BaseViewModel(application) {

    private val TAG = RegisterCameraViewModel::class.java.simpleName

    private val _isModerator = MutableLiveData<Boolean>()
    val isModerator: LiveData<Boolean> get() = _isModerator

    /**
     * Name of the camera the user picked, set by publishWhichCamera.
     */
    private val _whichCamera = MutableLiveData<String>()
    val whichCamera: LiveData<String> get() = _whichCamera

    /**
     * Latest Wi-Fi scan, replaced as a whole on each publish.
     */
    private val _wifiScanResults = MutableLiveData<ArrayList<ScanResult>>()
    val wifiScanResults: LiveData<ArrayList<ScanResult>> get() = _wifiScanResults

    /**
     * Replaced by publishQRCodeReq, edited field by field by publishWifiName.
     */
    private val _qrCodeReq = MutableLiveData<QRCodeReq>()
    val qrCodeReq: LiveData<QRCodeReq> get() = _qrCodeReq

    /**
     * Set by bindCamera on success and reset to null by removeQRCodeResp, so observers must accept
     * null.
     */
    private val _bindCameraResp = MutableLiveData<BindCameraResp>()
    val bindCameraResp: LiveData<BindCameraResp> get() = _bindCameraResp

    /**
     * Never cleared here, so an observer that attaches later still receives the last error, as
     * LiveData keeps its latest value.
     */
    private val _bindCameraErrorResp = MutableLiveData<ErrorResp>()
    val bindCameraErrorResp: LiveData<ErrorResp> get() = _bindCameraErrorResp

    private val _simCamStatusResp = MutableLiveData<SimcamStatusResp>()
    val simCamStatusResp: LiveData<SimcamStatusResp> get() = _simCamStatusResp

    private val _simCamStatusErrorResp = MutableLiveData<ErrorResp>()
    val simCamStatusErrorResp: LiveData<ErrorResp> get() = _simCamStatusErrorResp

    /**
     * Set synchronously, so fragments reading isModerator.value right after the activity starts
     * see it.
     */
    fun publishIsModerator(isModerator: Boolean) {
        _isModerator.value = isModerator
    }

    fun publishWhichCamera(cameraName: String) {
        _whichCamera.value = cameraName
    }

    fun publishWifiScanResults(results: ArrayList<ScanResult>) {
        _wifiScanResults.value = results
    }

    fun publishQRCodeReq(qrCodeReq: QRCodeReq) {
        _qrCodeReq.value = qrCodeReq
    }

    /**
     * Puts the network name on the request being built (a new one if none exists yet).
     */
    fun publishWifiName(wifiName: String) {
        // With no request yet, a fresh QRCodeReq is used; otherwise the existing object is
        // changed, so a request given to publishQRCodeReq keeps its other fields.
        val req = _qrCodeReq.value ?: QRCodeReq()
        req.wifiName = wifiName
        // Setting the same instance again is what notifies observers; changing the field alone
        // would not.
        _qrCodeReq.value = req
    }

    /**
     * Clears the handled bind answer, so returning to the name screen does not replay it and
     * navigate again.
     */
    fun removeQRCodeResp() {
        _bindCameraResp.value = null
    }

    /**
     * Runs asynchronously; each call ends in exactly one post, to either bindCameraResp or
     * bindCameraErrorResp.
     */
    fun bindCamera(bindCameraReq: BindCameraReq) {
        cameraApiService.bindCamera(bindCameraReq).enqueue(object : Callback<BindCameraResp> {
            override fun onResponse(call: Call<BindCameraResp>, response: Response<BindCameraResp>) {
                // A success code with an empty body counts as a failure, so this call never posts
                // null to bindCameraResp.
                if (response.isSuccessful && response.body() != null) {
                    _bindCameraResp.postValue(response.body())
                } else {
                    // parseError reads the server's error; when it returns null, the fixed message
                    // is used with an empty second field.
                    _bindCameraErrorResp.postValue(
                        CameraViewModel.parseError(response) ?: ErrorResp("Failed to bind camera", "")
                    )
                }
            }

            override fun onFailure(call: Call<BindCameraResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                // Network or conversion failure: the throwable's message, or the fixed text when
                // it has none.
                _bindCameraErrorResp.postValue(ErrorResp(t.message ?: "Failed to bind camera", ""))
            }
        })
    }

    /**
     * Same two-stream pattern as bindCamera, keyed by the bind id, with results on
     * simCamStatusResp or simCamStatusErrorResp.
     */
    fun checkSimcamStatus(bindId: String) {
        cameraApiService.checkSimcamStatus(bindId).enqueue(object : Callback<SimcamStatusResp> {
            override fun onResponse(call: Call<SimcamStatusResp>, response: Response<SimcamStatusResp>) {
                if (response.isSuccessful && response.body() != null) {
                    _simCamStatusResp.postValue(response.body())
                } else {
                    _simCamStatusErrorResp.postValue(
                        CameraViewModel.parseError(response) ?: ErrorResp("Failed to check camera status", "")
                    )
                }
            }

            override fun onFailure(call: Call<SimcamStatusResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                _simCamStatusErrorResp.postValue(ErrorResp(t.message ?: "Failed to check camera status", ""))
            }
        })
    }
}
