package com.sydarix.app.common.model

/**
 * Body of the token refresh: the refresh token given at sign-in or at the last refresh.
 */
data class RefreshTokenReq(val refresh_token: String)
