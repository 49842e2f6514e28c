package com.sydarix.app.secure.network.model

/**
 * The free-text request the user types; it is filled after construction.
 */
data class AdditionalFeatureReq(
    var message: String = ""
)
