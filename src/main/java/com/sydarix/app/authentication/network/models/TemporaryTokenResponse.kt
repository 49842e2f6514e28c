/*
 * Wire shape of the temporary-token answer: a success flag wrapping the token and its expiry.
 */
package com.sydarix.app.authentication.network.models

/**
 * expire_at is in epoch milliseconds.
 */
data class TemporaryTokenResponse(
    val success: Boolean,
    val data: TemporaryToken
) {
    data class TemporaryToken(
        val token: String,
        val expire_at: Long
    )
}
