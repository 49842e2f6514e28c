/*
 * Exposes HomeFragment's googleMap as a property reference object, whose get and set act on the
 * fragment given at construction.
 */
package com.sydarix.app.home

import com.google.android.gms.maps.GoogleMap

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.googleMap
internal class ObserveCurrentLocationGoogleMapRef(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "googleMap", "getGoogleMap()Lcom/google/android/gms/maps/GoogleMap;", 0) {
    override fun get(): Any? {
        return (receiver as HomeFragment).googleMap
    }

    /**
     * Any value that is null or not a GoogleMap fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).googleMap = value as GoogleMap
    }
}
