/*
 * Request body for applying a coupon; coupon_name carries the coupon's name.
 */
package com.sydarix.app.coupons.network.model

data class ApplyCouponReq(
    val coupon_name: String
)
