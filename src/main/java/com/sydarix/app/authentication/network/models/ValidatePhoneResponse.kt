package com.sydarix.app.authentication.network.models

/**
 * The user's tokens for a verified phone number; user_exists is false, and there are no tokens, when
 * the number has no account yet. expire_at is in epoch milliseconds.
 */
data class ValidatePhoneResponse(
    val success: Boolean,
    val data: ValidatePhone
) {
    data class ValidatePhone(
        val user_exists: Boolean,
        val token: String,
        val refresh_token: String,
        val expire_at: Long
    )
}
