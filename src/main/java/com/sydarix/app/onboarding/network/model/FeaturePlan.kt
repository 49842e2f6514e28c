/*
 * Holds one plan card's identity fields, header, title, price, detail rows and button.
 */
package com.sydarix.app.onboarding.network.model

data class FeaturePlan(
    val id: String,
    val type: String,
    val version: String,
    val template_name: String,
    val style: Style,
    val card_header: CardHeader,
    val title: Title,
    val price: Price,
    val free_trial_image: Image?,
    val details: List<FeaturePlanDetail>,
    val button: Button,
)
