/*
 * Resident as the server returns it: id, name and phone.
 */
package com.sydarix.app.add_resident.network.model

data class Resident (
    val id: String,
    val name: String,
    val phone: Phone
)
