/*
 * Request body holding one string, firebase_user_id, with no validation here.
 */
package com.sydarix.app.bottombar.network.models.token

data class TokenRequest(val firebase_user_id: String)
