/*
 * Phone number split into dial code and number, serialized with these field names.
 */
package com.sydarix.app.add_resident.network.model

data class Phone(
    val dial_code: String,
    val phone_number: String,
)
