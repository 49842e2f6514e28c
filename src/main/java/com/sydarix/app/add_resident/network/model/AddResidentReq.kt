/*
 * Request body for adding a resident: a display name plus phone.
 */
package com.sydarix.app.add_resident.network.model

data class AddResidentReq(
    val name: String,
    val phone: Phone,
)
