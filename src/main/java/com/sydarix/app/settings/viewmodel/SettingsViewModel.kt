/*
 * Settings view model built by injection from the application and the settings API service; it
 * declares no members besides a log tag.
 */
package com.sydarix.app.settings.viewmodel

import android.app.Application

import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.settings.network.SettingsApiService

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    application: Application,
    private val settingsApiService: SettingsApiService
) : BaseViewModel(application) {

    private val TAG = SettingsViewModel::class.java.simpleName
}
