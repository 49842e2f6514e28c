/*
 * Keeps the dial code and the phone number as separate strings.
 */
package com.sydarix.app.home.network.models

data class Phone(
        val dial_code: String,
        val phone_number: String
)
