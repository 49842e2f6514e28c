package com.sydarix.app.request.network.model

/**
 * One quick-request tile. type picks the screen it opens; "coming_soon" shows the badge.
 */
data class QuickRequest(
    val name: String,
    val icon: String,
    val type: String
)
