package com.sydarix.app.home.fullscreen.viewmodel

import android.app.Application
import com.sydarix.app.common.BaseViewModel
import javax.inject.Inject

/**
 * The full-screen live view keeps its state in the fragment and its player; this model holds
 * nothing of its own.
 */
class FullScreenViewModel @Inject constructor(application: Application) : BaseViewModel(application)
