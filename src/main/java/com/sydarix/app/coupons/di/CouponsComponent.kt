/*
 * Dagger child component, built through its Factory, that uses CouponsModule bindings to inject
 * the coupon list and coupon terms fragments.
 */
package com.sydarix.app.coupons.di

import com.sydarix.app.coupons.CouponTnCFragment
import com.sydarix.app.coupons.CouponsFragment
import dagger.Subcomponent

@Subcomponent(modules = [CouponsModule::class])
interface CouponsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): CouponsComponent
    }

    fun inject(fragment: CouponsFragment)
    fun inject(fragment: CouponTnCFragment)
}
