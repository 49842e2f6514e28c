/*
 * Callback pair that FcmTokenHelper.fetchFcmId calls on success or on failure.
 */
package com.sydarix.app.common.firebase.fcm

interface FCMTokenFetchListener {
    fun onFcmTokenFetchSuccess(token: String?)
    fun onFcmTokenFetchFailure(exception: Exception?)
}
