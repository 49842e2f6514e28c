package com.sydarix.app.coupons.network.model

import com.sydarix.app.subscription.network.models.SubscriptionDetails

data class ApplyCouponResp(
    val data: ApplyCoupon
) {
    /**
     * An applied coupon and the payment breakup with it. type is "initiate_payment" when a payment
     * is still due, or "complete_payment" when the coupon covers all of it.
     */
    data class ApplyCoupon(
        val id: String,
        val name: String,
        val type: String,
        val discount: String,
        val discount_value: String,
        val tenure_in_months: Number,
        val payment_breakup: SubscriptionDetails.PaymentBreakup
    )
}
