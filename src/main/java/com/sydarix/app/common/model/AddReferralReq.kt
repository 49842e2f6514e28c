package com.sydarix.app.common.model

/**
 * The referral code the user arrived with (from a referral link).
 */
data class AddReferralReq(val referral_code: String)
