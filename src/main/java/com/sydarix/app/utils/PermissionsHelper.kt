package com.sydarix.app.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsHelper {

    private val CAMERA_AND_STORAGE = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private fun given(activity: Activity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun locationPermissionGiven(activity: Activity): Boolean =
        given(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * All of camera, read storage and write storage must be granted.
     */
    fun cameraAndStoragePermissionGiven(activity: Activity): Boolean =
        CAMERA_AND_STORAGE.all { given(activity, it) }

    /**
     * True when the user has already turned down one of them, so the app should explain why it
     * needs them before asking again.
     */
    fun userDeniedCameraAndStoragePermission(activity: Activity): Boolean =
        CAMERA_AND_STORAGE.any {
            !given(activity, it) && ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
}
