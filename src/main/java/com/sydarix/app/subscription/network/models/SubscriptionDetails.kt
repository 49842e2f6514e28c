/*
 * Holds subscription details as immutable values: price, tenure, payment permission, currency,
 * plan, last subscription, packages, and a backlog breakup and a payment breakup.
 */
package com.sydarix.app.subscription.network.models

import com.sydarix.app.home.network.models.Style

data class SubscriptionDetails(
    val feature_and_plan: String,
    val amount: Number,
    val tenure_in_months: Number,
    val is_payment_allowed: Boolean,
    val currency: Currency,
    val plan: Plan,
    val last_subscription: LastSubscription,
    val default_package: Package,
    val packages: List<Package>,
    val backlog_breakup: BacklogBreakup,
    val payment_breakup: PaymentBreakup
) {
    /**
     * total has the same LineItem shape as each entry in line_items.
     */
    data class PaymentBreakup(
        val total: LineItem,
        val line_items: List<LineItem>
    ) {
        data class LineItem(
            val title: Title,
            val value: Value
        )

        /**
         * Title and Value have identical fields but are separate types, so they cannot be swapped
         * silently.
         */
        data class Title(
            val text: String,
            val style: Style
        )

        data class Value(
            val text: String,
            val style: Style
        )
    }
}
