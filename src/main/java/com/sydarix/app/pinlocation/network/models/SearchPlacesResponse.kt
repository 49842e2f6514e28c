/*
 * Place search reply: a nullable list of prediction items and a status string.
 */
package com.sydarix.app.pinlocation.network.models

data class SearchPlacesResponse(
    val predictions: List<PredictionsItem?>? = null,
    val status: String? = null
)
