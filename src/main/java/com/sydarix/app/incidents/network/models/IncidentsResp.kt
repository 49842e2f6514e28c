package com.sydarix.app.incidents.network.models

/**
 * One page of incidents. paging.last_id is the cursor of the next page, or null on the last one.
 */
data class IncidentsResp(
    val data: List<Incident>?,
    val paging: Paging?
) {
    data class Paging(val last_id: String?)
}
