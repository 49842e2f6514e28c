package com.sydarix.app.payment.network.model.payment.success

/**
 * What the checkout hands back for a completed payment.
 */
data class PaymentSuccessReq(
    val payment_id: String?,
    val order_id: String?,
    val signature: String?
)
