/*
 * Holds only the image_id string, which IncidentImageResp wraps.
 */
package com.sydarix.app.local.network.models

data class IncidentImage(
    val image_id: String
)
