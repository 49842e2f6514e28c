/*
 * Exposes HomeFragment's serviceableZones list as a property reference object, reading and writing
 * it on the fragment given at construction.
 */
package com.sydarix.app.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.serviceableZones
internal class PlotGuardsServiceableZonesRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "serviceableZones", "getServiceableZones()Ljava/util/List;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).serviceableZones
    }

    /**
     * The cast checks only that the value is a non-null List; element types are not checked at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as HomeFragment).serviceableZones = value as List<Nothing>
    }
}
