/*
 * Wraps the list of FeaturePlan entries under a single data field.
 */
package com.sydarix.app.onboarding.network.model

data class FeaturePlansResponse(
    val data: List<FeaturePlan>
)
