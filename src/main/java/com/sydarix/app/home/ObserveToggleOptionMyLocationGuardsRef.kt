/*
 * Exposes HomeFragment's myLocationActiveGuardsResp as a property reference object, whose get and
 * set act on the fragment given at construction.
 */
package com.sydarix.app.home

import com.sydarix.app.home.network.models.ActiveGuardsResp

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.myLocationActiveGuardsResp
internal class ObserveToggleOptionMyLocationGuardsRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "myLocationActiveGuardsResp", "getMyLocationActiveGuardsResp()Lcom/sydarix/app/home/network/models/ActiveGuardsResp;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).myLocationActiveGuardsResp
    }

    /**
     * Only a non-null ActiveGuardsResp passes the cast; anything else throws.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).myLocationActiveGuardsResp = value as ActiveGuardsResp
    }
}
