package com.sydarix.app.onboarding.network.model

/**
 * A plan card's header strip; only its Style (background colour) is shown.
 */
data class CardHeader(
    val style: Style,
)
