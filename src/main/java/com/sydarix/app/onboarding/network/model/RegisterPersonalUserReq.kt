package com.sydarix.app.onboarding.network.model

/**
 * Registers a personal user with the chosen feature and plan.
 */
class RegisterPersonalUserReq {
    var feature_id: String? = null
    var plan_id: String? = null
    var phone_number: String? = null
    var dial_code: String? = null
    var referral_code: String? = null
}
