package com.sydarix.app.alert.network.models

/**
 * Carries one state string and does no checking of its value.
 */
data class VisitorStateReq(
    val state: String
)
