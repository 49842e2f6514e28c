/*
 * Wraps one face record under data, nesting its FaceImage and a camera list that defaults to empty
 * when the constructor is given none.
 */
package com.sydarix.app.facelibrary.network.models

data class FaceDetail(
    val data: Face
) {
    data class Face(
        val id: String,
        val name: String,
        val image: FaceImage,
        val created_at: Number,
        val cameras: List<Camera> = emptyList()
    ) {
        data class Camera(
            val id: String,
            val tag: String,
            val location: String,
            val vendor: String,
        )
    }
}
