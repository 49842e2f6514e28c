/*
 * Result of a Firebase sign-in: the user, a new-user flag, and any failure exception.
 */
package com.sydarix.app.authentication.model

import com.google.firebase.auth.FirebaseUser

data class App56FirebaseUser(
    val user: FirebaseUser?,
    val isNewUser: Boolean,
    val exception: Exception? = null
)
