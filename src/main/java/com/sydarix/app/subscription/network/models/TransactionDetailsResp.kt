/*
 * Pairs a list of Transaction records with the Paging value that accompanies them.
 */
package com.sydarix.app.subscription.network.models

data class TransactionDetailsResp(
    val data: List<Transaction>,
    val paging: Paging
)
