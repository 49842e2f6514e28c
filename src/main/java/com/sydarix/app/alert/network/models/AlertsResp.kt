/*
 * Wraps a list of Alert items with a Paging cursor and a Meta total count.
 */
package com.sydarix.app.alert.network.models

data class AlertsResp(
    val data: List<Alert>,
    val paging: Paging,
    val meta: Meta
)
