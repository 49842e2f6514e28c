package com.sydarix.app.coupons.network.model

data class CouponsResp(
    val data: List<Coupon>
) {
    /**
     * A coupon on offer: name is the code the user applies.
     */
    data class Coupon(
        val id: String,
        val name: String,
        val description: String,
        val validity: String,
        val tnc: String
    )
}
