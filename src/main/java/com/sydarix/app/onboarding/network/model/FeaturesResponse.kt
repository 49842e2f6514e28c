/*
 * Wraps the list of Feature entries under a single data field.
 */
package com.sydarix.app.onboarding.network.model

data class FeaturesResponse(
    val data: List<Feature>
)
