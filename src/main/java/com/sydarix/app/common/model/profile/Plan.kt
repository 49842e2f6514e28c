package com.sydarix.app.common.model.profile

import java.io.Serializable

/**
 * The plan the user signed up with. Serializable, so it can travel in a Bundle.
 */
data class Plan(
    val id: String?,
    val type: String?
) : Serializable
