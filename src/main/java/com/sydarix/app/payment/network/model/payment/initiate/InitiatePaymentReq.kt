package com.sydarix.app.payment.network.model.payment.initiate

/**
 * coupon_id stays null when no coupon is applied.
 */
data class InitiatePaymentReq(
    var coupon_id: String? = null
)
