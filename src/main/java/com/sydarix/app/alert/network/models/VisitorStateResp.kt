/*
 * Wraps one non-null data value of any type.
 */
package com.sydarix.app.alert.network.models

data class VisitorStateResp (
    val data: Any,
)
