package com.sydarix.app.common

import android.app.Application
import javax.inject.Inject

/**
 * The view model every BaseFragment gets injected.
 */
class BaseFragmentViewModel @Inject constructor(application: Application) : BaseViewModel(application)
