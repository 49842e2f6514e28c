package com.sydarix.app.onboarding.network.model

/**
 * The point whose serviceability is asked for.
 */
data class AreaReq(
    val latitude: Double,
    val longitude: Double
)
