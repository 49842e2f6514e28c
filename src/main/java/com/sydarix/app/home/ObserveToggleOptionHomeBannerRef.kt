/*
 * Wraps HomeFragment's homeBanner as a readable and writable property reference, bound to the
 * fragment given at construction.
 */
package com.sydarix.app.home

import com.sydarix.app.home.network.models.HomeBannerResp

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.homeBanner
internal class ObserveToggleOptionHomeBannerRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "homeBanner", "getHomeBanner()Lcom/sydarix/app/home/network/models/HomeBannerResp\$HomeBanner;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).homeBanner
    }

    /**
     * A null value or one that is not a HomeBanner fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).homeBanner = value as HomeBannerResp.HomeBanner
    }
}
