package com.sydarix.app.common.model.profile

import java.io.Serializable

/**
 * type is personal, home or apartment.
 */
data class Feature(val type: String?) : Serializable
