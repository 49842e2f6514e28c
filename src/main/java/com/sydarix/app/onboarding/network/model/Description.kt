/*
 * Holds one text string together with the Style applied to it.
 */
package com.sydarix.app.onboarding.network.model

data class Description(
    val style: Style,
    val text: String,
)
