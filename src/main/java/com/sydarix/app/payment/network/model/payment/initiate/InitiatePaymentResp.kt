/*
 * Wrapper whose data holds the payment the server just opened.
 */
package com.sydarix.app.payment.network.model.payment.initiate

data class InitiatePaymentResp(
    val data: InitiatePayment
)
