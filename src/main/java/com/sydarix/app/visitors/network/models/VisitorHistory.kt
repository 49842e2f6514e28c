package com.sydarix.app.visitors.network.models

/**
 * One entry of the visitor log. check_in_time is epoch milliseconds; hide true keeps the row out
 * of sight.
 */
data class VisitorHistory(
    val id: String,
    val name: String,
    val check_in_time: Long,
    val image: VisitorImage,
    val hide: Boolean?
) {
    data class VisitorImage(
        val large: String?,
        val thumbnail: String?
    )
}
