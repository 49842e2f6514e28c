/*
 * Server reply to a notify-me request: a success flag and an optional message.
 */
package com.sydarix.app.pinlocation.network.models

data class NotifyMeResp(
    val success: Boolean,
    val message: String?
)
