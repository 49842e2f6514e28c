/*
 * Request body holding an optional time range, from_time to to_time.
 */
package com.sydarix.app.secure.network.model

data class VigilReq (
    val from_time : Long?,
    val to_time : Long?
)
