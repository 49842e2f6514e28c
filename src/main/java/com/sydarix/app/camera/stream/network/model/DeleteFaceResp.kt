/*
 * Wraps a response body whose single data field is left untyped as Any.
 */
package com.sydarix.app.camera.stream.network.model

data class DeleteFaceResp(
    val data: Any
)
