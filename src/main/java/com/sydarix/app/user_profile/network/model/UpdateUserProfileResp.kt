/*
 * Response body for the profile update, with data left untyped as Any.
 */
package com.sydarix.app.user_profile.network.model

data class UpdateUserProfileResp(
        val data: Any
)
