/*
 * Groups a Plan, a LastSubscription, a default Package and a list of Packages.
 */
package com.sydarix.app.subscription.network.models

data class Subscription(
    val plan: Plan,
    val last_subscription: LastSubscription,
    val default_package: Package,
    val packages: List<Package>
)
