package com.sydarix.app.camera.adapter

/**
 * Told which room was tapped in the camera location list.
 */
interface CameraLocationListActionListener {
    fun onItemClicked(location: String)
}
