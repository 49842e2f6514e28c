/*
 * Mutable user profile. Strings default to empty, and the address defaults to null.
 */
package com.sydarix.app.authentication.model

data class App56User(
    var name: String = "",
    var phoneNumber: String = "",
    var email: String = "",
    var address: Address? = null,
    var profilePictureUrl: String = ""
)
