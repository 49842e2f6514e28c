package com.sydarix.app.bottombar.network.models.token

/**
 * Body of the push-token update.
 */
data class FcmTokenReq(val fcm_token: String)
