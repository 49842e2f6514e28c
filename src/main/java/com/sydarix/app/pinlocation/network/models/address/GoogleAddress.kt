/*
 * Pairs an address's component list with its formatted text, and either may be null.
 */
package com.sydarix.app.pinlocation.network.models.address

data class GoogleAddress(
        var address_components: List<AddressComponent>? = null,
        var formatted_address: String? = null)
