package com.sydarix.app.camera.adapter

import com.sydarix.app.camera.network.models.SimHomeCamera

/**
 * A tap opens the camera; a long press asks to remove it.
 */
interface SimCamerasActionListener {
    fun onCameraClicked(camera: SimHomeCamera)
    fun removeCamera(camera: SimHomeCamera)
}
