/*
 * Pairs an icon Image with a Title, forming one plan detail row.
 */
package com.sydarix.app.onboarding.network.model

data class FeaturePlanDetail(
    val icon: Image,
    val title: Title
)
