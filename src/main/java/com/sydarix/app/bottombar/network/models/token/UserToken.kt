/*
 * Holds one token string; TokenResponse carries these in its data array.
 */
package com.sydarix.app.bottombar.network.models.token

data class UserToken(val token: String)
