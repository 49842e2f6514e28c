package com.sydarix.app.onboarding.network.model

/**
 * The price badge: text plus its Style (colours and font weight).
 */
data class Badge(
    val style: Style,
    val text: String,
)
