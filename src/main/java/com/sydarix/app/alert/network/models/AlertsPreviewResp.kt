/*
 * Holds a list of alert previews, each with an id, an image pair and a creation time, plus a Meta
 * of per-category counts and a current zone.
 */
package com.sydarix.app.alert.network.models

data class AlertsPreviewResp(
    val data: List<AlertPreview> = emptyList(),
    val meta: Meta
) {
    data class AlertPreview(
        val id: String,
        val image: PreviewImage,
        val created_at: Number
    ) {
        data class PreviewImage(
            val large: String,
            val thumbnail: String
        )
    }

    data class Meta(
        val unknown: Number,
        val known: Number,
        val animal: Number,
        val vehicle: Number,
        val current_zone: String
    )
}
