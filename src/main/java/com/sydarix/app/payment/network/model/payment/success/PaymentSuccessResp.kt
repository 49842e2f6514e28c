/*
 * Server reply to a reported payment success; the message may be absent.
 */
package com.sydarix.app.payment.network.model.payment.success

data class PaymentSuccessResp(
    val message: String?
)
