package com.sydarix.app.sdk.interfaces

/**
 * Result of setting up the camera cloud client (NewBottomBarViewModel.setupClientCore).
 */
interface ClientCoreSetupCallbacks {
    fun onClientCoreSetupSuccessful(bestServer: String)
    fun onClientCoreSetupFailure(failureReason: String)
}
