/*
 * Holds a message, a Guard and an address string together.
 */
package com.sydarix.app.sos.network.models

import com.sydarix.app.home.network.models.Guard

data class SOSResp(
    val message: String,
    val guard: Guard,
    val address : String
)
