/*
 * Exposes HomeFragment's mapsHelper as a property reference object, whose get and set act on the
 * fragment given at construction.
 */
package com.sydarix.app.home

import com.sydarix.app.access.utils.MapsHelper

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.mapsHelper
internal class PlotGuardsMapsHelperRef3(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "mapsHelper", "getMapsHelper()Lcom/sydarix/app/access/utils/MapsHelper;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).mapsHelper
    }

    /**
     * Only a non-null MapsHelper passes the cast; anything else throws.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).mapsHelper = value as MapsHelper
    }
}
