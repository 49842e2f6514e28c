package com.sydarix.app.alert.network.models

/**
 * Holds a single last_id string, used as the paging cursor for results.
 */
data class Paging(
    val last_id: String
)
