/*
 * Wraps a camera list whose items are the nested, mutable Camera class, not the top-level
 * immutable one.
 */
package com.sydarix.app.alert.network.models

data class CamerasResp(
    val data: List<Camera>
) {
    class Camera {
        var id: String? = null
        var tag: String? = null
        /**
         * selected starts false; every other field starts null.
         */
        var selected = false
        var location: String? = null
    }
}
