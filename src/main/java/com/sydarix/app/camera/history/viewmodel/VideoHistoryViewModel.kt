package com.sydarix.app.camera.history.viewmodel

import android.app.Application

import com.sydarix.app.common.BaseViewModel

import javax.inject.Inject

/**
 * View model of the playback screen; the playback itself runs on the camera SDK.
 */
class VideoHistoryViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    private val TAG = VideoHistoryViewModel::class.java.simpleName
}
