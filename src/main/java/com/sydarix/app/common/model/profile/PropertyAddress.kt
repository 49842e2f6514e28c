/*
 * The property address kept in Profile; Serializable so the whole profile can be parcelled.
 */
package com.sydarix.app.common.model.profile

import java.io.Serializable

data class PropertyAddress(
    val address: String?,
    val street: String?,
    val landmark: String?,
    val latitude: Double?,
    val longitude: Double?
) : Serializable
