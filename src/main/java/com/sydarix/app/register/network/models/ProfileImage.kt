/*
 * Wraps a single image_id string, nested as the data of ProfileImageResp.
 */
package com.sydarix.app.register.network.models

data class ProfileImage(
    val image_id: String
)
