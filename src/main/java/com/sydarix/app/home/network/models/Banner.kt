/*
 * Holds banner text and icon, with a nested CTA naming a screen.
 */
package com.sydarix.app.home.network.models

data class Banner(
    val title: String,
    val icon: String,
    val description: String,
    val cta: CTA,
) {
    data class CTA(
        val name: String,
        val screen: String
    )
}
