package com.sydarix.app.payment.network.model.payment.failure

/**
 * What the checkout hands back for a failed payment.
 */
data class PaymentFailureReq(
    val code: Int,
    val description: String?
)
