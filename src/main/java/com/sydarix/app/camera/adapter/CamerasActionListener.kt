package com.sydarix.app.camera.adapter

import com.sydarix.app.camera.network.models.Camera

/**
 * Told which camera row was tapped in CamerasAdapter.
 */
interface CamerasActionListener {
    fun onCallClicked(camera: Camera)
}
