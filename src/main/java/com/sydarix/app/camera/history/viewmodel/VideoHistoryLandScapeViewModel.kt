package com.sydarix.app.camera.history.viewmodel

import android.app.Application

import com.sydarix.app.common.BaseViewModel

import javax.inject.Inject

/**
 * View model for playback in landscape; the playback itself runs on the camera SDK.
 */
class VideoHistoryLandScapeViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    private val TAG = VideoHistoryLandScapeViewModel::class.java.simpleName
}
