/*
 * Server reply to a reported payment failure; the message may be absent.
 */
package com.sydarix.app.payment.network.model.payment.failure

data class PaymentFailureResp(
    val message: String?
)
