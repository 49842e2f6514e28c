package com.sydarix.app.subscription.network.models

/**
 * This data class represents the model object for the Monthly Breakup
 */
data class MonthlyBreakup(
    val month: String,
    val total_amount: Number
)
