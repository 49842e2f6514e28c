/*
 * Callbacks from a coupon row: its apply button or its terms link.
 */
package com.sydarix.app.coupons.adapter

import com.sydarix.app.coupons.network.model.CouponsResp

interface CouponsActionListener {
    fun onCouponApplied(coupon: CouponsResp.Coupon)
    fun onCouponTnC(coupon: CouponsResp.Coupon)
}
