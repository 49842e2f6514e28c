/*
 * Wraps a removal response whose data payload is left untyped as Any.
 */
package com.sydarix.app.camera.network.models

data class RemoveSimCameraResp(val data: Any)
