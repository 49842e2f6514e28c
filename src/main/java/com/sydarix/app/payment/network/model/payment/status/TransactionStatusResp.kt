package com.sydarix.app.payment.network.model.payment.status

/**
 * status is one of Constants.TransactionStatus; next_poll_time_in_sec is set while it is pending.
 */
data class TransactionStatusResp(
    val data: List<TransactionStatus>
) {
    data class TransactionStatus(
        val id: String,
        val status: String,
        val next_poll_time_in_sec: Long?
    )
}
