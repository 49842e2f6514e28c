package com.sydarix.app.user_profile.network.model

/**
 * The house address edited on the profile screen; street holds the area.
 */
data class UserAddress(
    var address: String? = null,
    var street: String? = null,
    var landmark: String? = null
)
