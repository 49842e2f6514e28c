package com.sydarix.app.common.model.profile

import java.io.Serializable

/**
 * URL of the profile picture, large size.
 */
data class Image(val large: String?) : Serializable
