package com.sydarix.app.visitors.network.models

/**
 * One page of the visitor log; a null paging or last_id means there is no further page.
 */
data class VisitorHistoryResp(
    val data: List<VisitorHistory>,
    val paging: Paging?
) {
    data class Paging(
        val last_id: String?
    )
}
