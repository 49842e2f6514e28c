package com.sydarix.app.user_profile.network.model

/**
 * The profile edit sent to the server. image_id is set only after a new picture was uploaded, and
 * property_address only while the address section is shown.
 */
data class UpdateUserProfileReq(
    var name: String? = null,
    var email: String? = null,
    var image_id: String? = null,
    var property_address: UserAddress? = null
)
