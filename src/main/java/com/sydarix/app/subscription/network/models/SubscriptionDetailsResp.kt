/*
 * Wraps a SubscriptionDetails as the single data field of a response.
 */
package com.sydarix.app.subscription.network.models

data class SubscriptionDetailsResp(
    val data: SubscriptionDetails
)
