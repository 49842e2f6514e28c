/*
 * Exposes HomeFragment's homeActiveGuardsResp as a property reference object, with get and set
 * acting on the fragment passed to the constructor.
 */
package com.sydarix.app.home

import com.sydarix.app.home.network.models.ActiveGuardsResp

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.homeActiveGuardsResp
internal class ObserveToggleOptionActiveGuardsRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "homeActiveGuardsResp", "getHomeActiveGuardsResp()Lcom/sydarix/app/home/network/models/ActiveGuardsResp;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).homeActiveGuardsResp
    }

    /**
     * Only a non-null ActiveGuardsResp passes the cast; anything else throws.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).homeActiveGuardsResp = value as ActiveGuardsResp
    }
}
