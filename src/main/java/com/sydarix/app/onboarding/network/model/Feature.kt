/*
 * Bundles one feature's identity fields, template name, style, image, title, description, price
 * and a separate free-trial image.
 */
package com.sydarix.app.onboarding.network.model

data class Feature(
    val id: String,
    val type: String,
    val version: String,
    val template_name: String,
    val style: Style,
    val image: Image,
    val title: Title,
    val description: Description,
    val price: Price,
    val free_trial_image: Image
)
