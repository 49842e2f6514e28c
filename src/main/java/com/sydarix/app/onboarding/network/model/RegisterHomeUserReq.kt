package com.sydarix.app.onboarding.network.model

/**
 * Registers a home user: the chosen feature and plan, the profile and address from the form, and
 * the home's map location (with the snapped road point's place id when one was picked).
 */
class RegisterHomeUserReq {
    var feature_id: String? = null
    var plan_id: String? = null
    var name: String? = null
    var email: String? = null
    var address: String? = null
    var street: String? = null
    var landmark: String? = null
    var locality_id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var place_id: String? = null
    var phone_number: String? = null
    var dial_code: String? = null
    var referral_code: String? = null
}
