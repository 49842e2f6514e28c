/*
 * Wraps a response body whose data field is a list of RegisteredFace.
 */
package com.sydarix.app.camera.stream.network.model

data class RegisteredFacesResp(
    val data: List<RegisteredFace>
)
