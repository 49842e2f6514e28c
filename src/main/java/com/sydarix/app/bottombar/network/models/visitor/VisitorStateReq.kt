/*
 * Request body carrying one string state, the same shape as UpdateSosRequest.
 */
package com.sydarix.app.bottombar.network.models.visitor

data class VisitorStateReq(
    val state : String
)
