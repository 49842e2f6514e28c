/*
 * Holds one text string with its Style, shaped exactly like Description.
 */
package com.sydarix.app.onboarding.network.model

data class LowerHint(
    val style: Style,
    val text: String
)
