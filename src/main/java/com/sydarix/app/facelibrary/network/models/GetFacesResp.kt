package com.sydarix.app.facelibrary.network.models

/**
 * The face library list; each item is a Face.
 */
data class GetFacesResp(
    val data: List<Face>,
)
