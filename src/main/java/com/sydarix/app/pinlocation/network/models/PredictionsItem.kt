package com.sydarix.app.pinlocation.network.models

import com.google.gson.annotations.SerializedName

/**
 * One autocomplete suggestion; placeId is what the details call takes.
 */
data class PredictionsItem(
    val description: String? = null,
    @SerializedName("place_id")
    val placeId: String? = null
)
