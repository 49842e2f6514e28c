package com.sydarix.app.payment.network.model.payment.initiate

/**
 * A payment the server opened: id is the app's payment id, order_id the checkout order, and amount
 * is in the smallest currency unit.
 */
data class InitiatePayment(
    val id: String,
    val order_id: String,
    val amount: Long,
    val currency: String,
    val name: String,
    val description: String,
    val image: String
)
