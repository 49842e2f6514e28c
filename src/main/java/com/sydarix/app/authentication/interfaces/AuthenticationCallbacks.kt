package com.sydarix.app.authentication.interfaces

/**
 * Implemented by the activity hosting the sign-in screens.
 */
interface AuthenticationCallbacks {
    fun onAuthenticationSuccess()
    fun onAuthenticationFailure()
}
