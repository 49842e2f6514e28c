/*
 * Carries a single paging value, the last_id string, with no other fields.
 */
package com.sydarix.app.subscription.network.models

data class Paging(
    val last_id: String
)
