/*
 * Holds a currency code and symbol, plus the decimal places used for amounts.
 */
package com.sydarix.app.subscription.network.models

data class Currency(
    val decimal_place: Number,
    val currency: String,
    val currency_symbol: String
)
