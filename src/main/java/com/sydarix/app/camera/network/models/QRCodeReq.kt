package com.sydarix.app.camera.network.models

/**
 * What the registration screens collect, one step at a time, for the camera's QR code: the Wi-Fi
 * network and password, the camera name, and the bind data from the server.
 */
class QRCodeReq {
    var wifiName: String? = null
    var wifiPassword: String? = null
    var cameraName: String? = null
    var bindCamera: BindCameraResp.BindCamera? = null
}
