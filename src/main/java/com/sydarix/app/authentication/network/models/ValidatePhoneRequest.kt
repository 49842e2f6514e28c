/*
 * Holds a dial code and a phone number together as one immutable value.
 */
package com.sydarix.app.authentication.network.models

data class ValidatePhoneRequest(
    val dial_code: String,
    val phone_number: String
)
