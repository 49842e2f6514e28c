package com.sydarix.app.local.network.models

/**
 * Body of a new incident report. incident_image_id is the id the upload answered with, or null
 * when no photo was taken; localityId is null when the locality lookup found none.
 */
data class ReportIncidentReq(
    val issue_type: String?,
    val title: String,
    val description: String,
    val incident_image_id: String?,
    val latitude: Double,
    val longitude: Double,
    val localityId: String?,
    val address: String,
    val is_anonymous: Boolean
)
