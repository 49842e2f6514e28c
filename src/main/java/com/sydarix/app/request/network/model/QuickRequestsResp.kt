/*
 * Wraps the list of quick-request tiles the server returns.
 */
package com.sydarix.app.request.network.model

data class QuickRequestsResp(
    val data: List<QuickRequest>
)
