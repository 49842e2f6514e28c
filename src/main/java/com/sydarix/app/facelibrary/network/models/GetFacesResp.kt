package com.sydarix.app.facelibrary.network.models

/**
 * Items reuse FaceDetail.Face, so list entries and single details share one shape.
 */
data class GetFacesResp(
    val data: List<FaceDetail.Face>,
)
