/*
 * Wraps a registration reply whose nested data carries a token, a refresh token and an expiry
 * value.
 */
package com.sydarix.app.onboarding.network.model

data class RegisterUserResp(
  val `data`: Data
){

  data class Data(
    val token: String,
    val refresh_token: String,
    val expire_at: Number,
  )
}
