package com.sydarix.app.beats.network

/**
 * Today's patrol checks around the user's property, newest first; meta.total counts them all.
 */
data class BeatsResp(
    val data: List<Beat>?,
    val meta: Meta
) {
    /**
     * created_at is in epoch milliseconds.
     */
    data class Beat(
        val id: String,
        val guard_name: String,
        val created_at: Long
    )

    data class Meta(val total: Int)
}
