/*
 * Exposes HomeFragment's homeBanner as a property reference object, with get and set acting on the
 * fragment passed to the constructor.
 */
package com.sydarix.app.home

import com.sydarix.app.home.network.models.HomeBannerResp

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.homeBanner
internal class ObserveToggleOptionHomeBannerCopyRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "homeBanner", "getHomeBanner()Lcom/sydarix/app/home/network/models/HomeBannerResp\$HomeBanner;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).homeBanner
    }

    /**
     * Only a non-null HomeBannerResp.HomeBanner passes the cast; anything else throws.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).homeBanner = value as HomeBannerResp.HomeBanner
    }
}
