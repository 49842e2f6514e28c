/*
 * Wraps a nested VendorFaceId that holds one id string, so the value is read as data.id.
 */
package com.sydarix.app.camera.add_face.network.models

data class VendorFaceIdResp(val data: VendorFaceId) {
    data class VendorFaceId(val id: String)
}
