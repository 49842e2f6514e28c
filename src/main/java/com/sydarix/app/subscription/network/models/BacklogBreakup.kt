package com.sydarix.app.subscription.network.models

/**
 * This data class represents the model object for the Backlog breakup:
 * the total amount and its monthly breakup
 */
data class BacklogBreakup(
    val total_amount: Number,
    val monthly_breakup: List<MonthlyBreakup>
)
