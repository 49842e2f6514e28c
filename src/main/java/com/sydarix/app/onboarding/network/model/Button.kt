package com.sydarix.app.onboarding.network.model

/**
 * A plan card's action button: text plus its Style (colours and font weight).
 */
data class Button(
    val style: Style,
    val text: String,
)
