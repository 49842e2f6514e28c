/*
 * Pairs a single upgrade plan with its Meta block in one response.
 */
package com.sydarix.app.home.network.models

data class UpgradePlansResponse(
    val data: UpgradePlans,
    val meta: Meta
)
