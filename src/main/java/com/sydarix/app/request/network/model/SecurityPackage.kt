package com.sydarix.app.request.network.model

/**
 * One security package tile. type is the key its detail screen is fetched with; "coming_soon"
 * shows the badge.
 */
data class SecurityPackage(
    val name: String,
    val icon: String,
    val type: String
)
