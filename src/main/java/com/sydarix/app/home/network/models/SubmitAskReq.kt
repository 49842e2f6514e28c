/*
 * Single-field model holding the type string of an ask submission.
 */
package com.sydarix.app.home.network.models

data class SubmitAskReq(
    val type: String
)
