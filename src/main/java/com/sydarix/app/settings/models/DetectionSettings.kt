package com.sydarix.app.settings.models

/**
 * Which detections notify the user, each "enabled" or "disabled": known and unknown visitors,
 * pets and vehicles.
 */
data class DetectionSettings(
    var known: String? = null,
    var unknown: String? = null,
    var pet: String? = null,
    var vehicle: String? = null
)
