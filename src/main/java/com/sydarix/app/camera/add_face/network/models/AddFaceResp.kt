/*
 * Wraps one untyped data value of type Any, so callers must cast it before use.
 */
package com.sydarix.app.camera.add_face.network.models

data class AddFaceResp(val data: Any)
