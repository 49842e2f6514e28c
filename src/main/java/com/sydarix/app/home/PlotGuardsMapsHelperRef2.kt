/*
 * Wraps HomeFragment's mapsHelper as a readable and writable property reference, bound to the
 * fragment passed to the constructor.
 */
package com.sydarix.app.home

import com.sydarix.app.access.utils.MapsHelper

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.mapsHelper
internal class PlotGuardsMapsHelperRef2(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "mapsHelper", "getMapsHelper()Lcom/sydarix/app/access/utils/MapsHelper;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).mapsHelper
    }

    /**
     * A null value or one of another type fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).mapsHelper = value as MapsHelper
    }
}
