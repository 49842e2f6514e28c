/*
 * Holds only last_id, the paging value that IncidentsResp carries.
 */
package com.sydarix.app.local.network.models

data class Paging(
    val last_id: String
)
