/*
 * Models one upgrade plan card, built from display pieces imported from the onboarding models plus
 * a list of plan detail rows.
 */
package com.sydarix.app.home.network.models

import com.sydarix.app.onboarding.network.model.Button
import com.sydarix.app.onboarding.network.model.CardHeader
import com.sydarix.app.onboarding.network.model.Image
import com.sydarix.app.onboarding.network.model.Price
import com.sydarix.app.onboarding.network.model.Style
import com.sydarix.app.onboarding.network.model.Title

/**
 * Only free_trial_image is nullable, so a plan may come without that image while every other part
 * is required.
 */
data class UpgradePlans(
    val id: String,
    val type: String,
    val version: String,
    val template_name: String,
    val style: Style,
    val card_header: CardHeader,
    val title: Title,
    val price: Price,
    val free_trial_image: Image?,
    val details: List<UpgradePlanDetail>,
    val button: Button
)
