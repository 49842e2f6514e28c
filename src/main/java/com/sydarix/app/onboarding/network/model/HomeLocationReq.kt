package com.sydarix.app.onboarding.network.model

/**
 * A request to be told when a home location outside the serviceable localities is covered.
 */
class HomeLocationReq {
    var feature_id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var name: String? = null
    var email: String? = null
    var phone_number: String? = null
    var dial_code: String? = null
}
