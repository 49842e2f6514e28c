/*
 * Starts a server login through a ClientCore and turns the asynchronous reply, delivered as a
 * Message to a Handler, into success or failure calls on an SdkLoginCallbacks. loginToServer
 * stores the callbacks in one shared field before starting the login, so the handler always
 * reports to the caller that logged in most recently. The reply header's code picks the outcome:
 * 200 is success, 406 is a bad user name or password, and any other code or a missing header is a
 * generic failure.
 */
package com.sydarix.app.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import com.Player.web.response.ResponseCommon
import com.Player.web.websocket.ClientCore
import com.sydarix.app.sdk.interfaces.SdkLoginCallbacks
import com.sydarix.app.utils.Logger

object SdkHelper {

    private const val TAG = "SdkHelper"

    /**
     * Set on every loginToServer call before the handler is handed to ClientCore, so the handler
     * reads it only after a login has started; a second login replaces the first caller's
     * callbacks.
     */
    private lateinit var sdkLoginCallbacks: SdkLoginCallbacks

    fun loginToServer(
        clientCore: ClientCore,
        context: Context,
        userName: String,
        password: String,
        sdkLoginCallbacks: SdkLoginCallbacks
    ) {
        // Must come before the login call so that a reply cannot reach the handler while the field
        // still holds an older caller or is unset.
        this.sdkLoginCallbacks = sdkLoginCallbacks
        clientCore.loginServerAtUserId(context, userName, password, loginToCameraServerHandler)
    }

    @SuppressLint("HandlerLeak")
    private val loginToCameraServerHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches SdkHelper, so
     * replies are handled on that thread.
     */
    object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            // A null obj, or a response without a header, falls through to the generic failure
            // branch below.
            val responseCommon = msg.obj as ResponseCommon?
            val header = responseCommon?.h
            if (header != null) {
                when (header.e) {
                    200 -> {
                        // Each callback call catches only IllegalStateException and logs it, so
                        // that failure inside the receiver does not escape handleMessage; other
                        // exceptions still propagate.
                        try {
                            sdkLoginCallbacks.onLoginSuccessful()
                        } catch (e: IllegalStateException) {
                            Logger.e(
                                TAG,
                                "Failed to return result: " + e.message
                            )
                        }
                    }
                    406 -> {
                        try {
                            sdkLoginCallbacks.onLoginFailure("Invalid user name or password.")
                        } catch (e: IllegalStateException) {
                            Logger.e(
                                TAG,
                                "Failed to return result: " + e.message
                            )
                        }
                    }
                    else -> {
                        try {
                            sdkLoginCallbacks.onLoginFailure("Failed to login.")
                        } catch (e: IllegalStateException) {
                            Logger.e(
                                TAG,
                                "Failed to return result: " + e.message
                            )
                        }
                    }
                }
            } else {
                try {
                    sdkLoginCallbacks.onLoginFailure("Failed to login.")
                } catch (e: IllegalStateException) {
                    Logger.e(
                        TAG,
                        "Failed to return result: " + e.message
                    )
                }
            }
            super.handleMessage(msg)
        }
    }
}
