/*
 * Wraps the list of address results, which stays null unless it is assigned.
 */
package com.sydarix.app.pinlocation.network.models.address

data class GoogleAddressResponse(
        var results: List<GoogleAddress>? = null)
