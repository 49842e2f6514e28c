/*
 * Callback through which a tap on a recommended package hands over that Package.
 */
package com.sydarix.app.subscription.adapter

import com.sydarix.app.subscription.network.models.Package

interface RecommendedSubscriptionActionListener {
    fun onItemClickListener(recommendedPackage: Package)
}
