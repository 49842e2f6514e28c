/*
 * Response wrapper whose data field carries the ProfileImage with its image_id.
 */
package com.sydarix.app.register.network.models

data class ProfileImageResp(
    val data: ProfileImage
)
