package com.sydarix.app.common.model

/**
 * New user token and refresh token; expire_at is the user token's expiry in epoch milliseconds.
 */
data class RefreshTokenResp(val data: Data) {

    data class Data(
        val token: String,
        val refresh_token: String,
        val expire_at: Long
    )
}
