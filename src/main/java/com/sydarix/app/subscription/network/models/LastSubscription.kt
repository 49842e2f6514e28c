package com.sydarix.app.subscription.network.models

/**
 * This data class represents the model object for the last subscription
 */
data class LastSubscription(
    val transaction_id: String,
    val invoice_id: String,
    val due_date: Number
)
