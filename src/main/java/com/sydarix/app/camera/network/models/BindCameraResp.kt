package com.sydarix.app.camera.network.models

/**
 * The server's answer to a bind request: bind_id is polled for the bind status, key and time_zone
 * go into the QR code the camera scans.
 */
data class BindCameraResp(val data: BindCamera) {
    data class BindCamera(
        val bind_id: String,
        val key: String,
        val time_zone: String
    )
}
