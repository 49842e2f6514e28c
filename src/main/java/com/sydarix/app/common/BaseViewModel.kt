/*
 * Open AndroidViewModel base whose onCleared override only passes through to the superclass.
 */
package com.sydarix.app.common

import android.app.Application

import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {


    override fun onCleared() {
        super.onCleared()
    }
}
