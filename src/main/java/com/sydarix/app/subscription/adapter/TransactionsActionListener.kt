/*
 * Callback through which a tap on a transaction item hands over that Transaction.
 */
package com.sydarix.app.subscription.adapter

import com.sydarix.app.subscription.network.models.Transaction

interface TransactionsActionListener {
    fun onItemClickListener(transaction: Transaction)
}
