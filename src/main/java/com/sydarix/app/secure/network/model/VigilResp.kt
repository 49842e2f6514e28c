/*
 * Response wrapper whose data field is untyped and declared non-null.
 */
package com.sydarix.app.secure.network.model

data class VigilResp (
    val data : Any
)
