/*
 * Holds one address part's long and short names, and each stays null unless it is set.
 */
package com.sydarix.app.pinlocation.network.models.address

data class AddressComponent(
        var long_name: String? = null,
        var short_name: String? = null)
