package com.sydarix.app.subscription.network.models

/**
 * Extends the subscription with a coupon that covers the whole amount.
 */
data class ExtendSubscriptionReq(
    var coupon_id: String? = null
)
