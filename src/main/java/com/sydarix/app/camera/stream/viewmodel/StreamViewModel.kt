/*
 * Relays a resolution index and a camera-settings string to observers: the publish methods post
 * into private MutableLiveData, exposed read-only as LiveData.
 */
package com.sydarix.app.camera.stream.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.common.BaseViewModel

import javax.inject.Inject

class StreamViewModel @Inject constructor(application: Application) : BaseViewModel(application) {
    private val TAG = StreamViewModel::class.java.simpleName

    private val _resolution = MutableLiveData<Int>()
    val resolution: LiveData<Int> = _resolution

    private val _cameraSettings = MutableLiveData<String>()
    val cameraSettings: LiveData<String> = _cameraSettings

    /**
     * postValue may be called off the main thread; several posts before it runs deliver only the
     * latest value.
     */
    fun publishResolutionIndex(resolution: Int) {
        _resolution.postValue(resolution)
    }

    fun publishCameraSettings(setting: String) {
        _cameraSettings.postValue(setting)
    }

}
