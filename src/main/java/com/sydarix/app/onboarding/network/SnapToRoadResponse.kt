package com.sydarix.app.onboarding.network

/**
 * Roads API nearest-roads answer; snappedPoints is absent when no road is near.
 */
data class SnapToRoadResponse(
    val snappedPoints: List<SnappedPoints>?
)
