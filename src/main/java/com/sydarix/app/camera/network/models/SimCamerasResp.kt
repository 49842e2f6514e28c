/*
 * Pairs a list of SimHomeCamera records with meta holding a nullable upgrade_request.
 */
package com.sydarix.app.camera.network.models

data class SimCamerasResp(
    val data: List<SimHomeCamera>,
    val meta: Meta
) {
    data class Meta(
        val upgrade_request: String?
    )
}
