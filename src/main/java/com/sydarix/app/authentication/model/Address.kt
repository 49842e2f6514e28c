/*
 * Postal address; nullable strings default to empty, and pincode defaults to zero.
 */
package com.sydarix.app.authentication.model

data class Address(
    val houseNumberFloor: String? = "",
    val address: String? = "",
    val pincode: Long = 0L,
    val city: String? = "",
    val state: String? = ""
)
