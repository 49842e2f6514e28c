/*
 * Wraps a single IncidentImage under the data field of a response.
 */
package com.sydarix.app.local.network.models

data class IncidentImageResp(
    val data: IncidentImage
)
