package com.sydarix.app.common.firebase.fcm

import com.google.firebase.iid.FirebaseInstanceId

object FcmTokenHelper {

    /**
     * Asks for this install's FCM token; the answer goes to the listener when it arrives.
     */
    fun fetchFcmId(firebaseInstanceId: FirebaseInstanceId, listener: FCMTokenFetchListener) {
        firebaseInstanceId.instanceId
            .addOnSuccessListener { result -> listener.onFcmTokenFetchSuccess(result.token) }
            .addOnFailureListener { exception -> listener.onFcmTokenFetchFailure(exception) }
    }
}
