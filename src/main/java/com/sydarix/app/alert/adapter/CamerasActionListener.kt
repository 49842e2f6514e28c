package com.sydarix.app.alert.adapter

import com.sydarix.app.alert.network.models.CamerasResp

/**
 * Receives a camera row tap, after the camera's selected flag has been flipped.
 */
interface CamerasActionListener {
    fun onCameraClicked(camera: CamerasResp.Camera)
}
