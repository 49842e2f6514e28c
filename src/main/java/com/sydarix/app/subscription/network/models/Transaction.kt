/*
 * Describes one payment record, with the price kept as text and a numeric timestamp.
 */
package com.sydarix.app.subscription.network.models

data class Transaction(
    val id: String,
    val order_id: String,
    val price: String,
    val name: String,
    val payment_timestamp: Long
)
