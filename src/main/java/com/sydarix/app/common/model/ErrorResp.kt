package com.sydarix.app.common.model

/**
 * Error body of a failed call: a message to show and a code such as AUTH_TOKEN_EXPIRED.
 */
data class ErrorResp(
    val message: String,
    val code: String
)
