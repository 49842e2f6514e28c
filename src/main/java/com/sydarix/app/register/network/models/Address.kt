package com.sydarix.app.register.network.models

/**
 * Home address typed in on the pin-location card.
 */
data class Address(
    var house_number: String? = null,
    var flat: String? = null,
    var area: String? = null
)
