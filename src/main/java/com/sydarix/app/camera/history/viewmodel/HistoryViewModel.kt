package com.sydarix.app.camera.history.viewmodel

import android.app.Application

import com.sydarix.app.common.BaseViewModel

import javax.inject.Inject

/**
 * View model of the portrait and landscape history activities, which host the playback screen.
 */
class HistoryViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    private val TAG = HistoryViewModel::class.java.simpleName
}
