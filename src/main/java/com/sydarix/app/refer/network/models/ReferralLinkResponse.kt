package com.sydarix.app.refer.network.models

data class ReferralLinkResponse(
    val data: ReferralLink
) {
    /**
     * The link to share and the message that goes with it.
     */
    data class ReferralLink(
        val referral_link: String,
        val message: String
    )
}
