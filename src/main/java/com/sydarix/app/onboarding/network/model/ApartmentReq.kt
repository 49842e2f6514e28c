package com.sydarix.app.onboarding.network.model

/**
 * An apartment lead: the apartment's name, contact email, number of flats and area, with the
 * user's phone number and the chosen feature.
 */
class ApartmentReq {
    var name: String? = null
    var email: String? = null
    var flats: String? = null
    var area: String? = null
    var phone_number: String? = null
    var dial_code: String? = null
    var feature_id: String? = null
}
