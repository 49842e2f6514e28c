package com.sydarix.app.sdk.interfaces

/**
 * Result of SdkHelper.loginToServer, delivered on the thread of SdkHelper's handler.
 */
interface SdkLoginCallbacks {
    fun onLoginSuccessful()
    fun onLoginFailure(failureReason: String)
}
