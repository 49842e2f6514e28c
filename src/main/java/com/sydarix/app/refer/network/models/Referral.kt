package com.sydarix.app.refer.network.models

/**
 * One friend the user referred, as the list shows it.
 */
data class Referral(
    val id: String,
    val title: String,
    val description: String
)
