// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth), plain: verifyPhoneNumber
// makes a 6-digit code, logs it (Log.i tag "FirebaseAuth" and System.out) instead of sending an SMS,
// and calls onCodeSent on the main looper; a credential made with that code signs in that number.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final String TAG = "FirebaseAuth";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SESSIONS = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        send(options.phoneNumber, options.callbacks);
    }

    /** The phone number a credential signs in, or null when its code is not the one sent. */
    static synchronized String phoneFor(PhoneAuthCredential credential) {
        String[] session = SESSIONS.get(credential.verificationId);
        if (session == null || credential.getSmsCode() == null || !session[1].equals(credential.getSmsCode())) {
            return null;
        }
        return session[0];
    }

    private static void send(String phoneNumber, OnVerificationStateChangedCallbacks callbacks) {
        Runnable deliver;
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{6,15}")) {
            FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.");
            deliver = () -> callbacks.onVerificationFailed(error);
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String verificationId = UUID.randomUUID().toString();
            synchronized (PhoneAuthProvider.class) {
                SESSIONS.put(verificationId, new String[]{phoneNumber, code});
            }
            String line = "Verification code for " + phoneNumber + ": " + code;
            Log.i(TAG, line);
            System.out.println(TAG + ": " + line);
            ForceResendingToken token = new ForceResendingToken();
            deliver = () -> callbacks.onCodeSent(verificationId, token);
        }
        Looper main = Looper.getMainLooper();
        if (main == null) deliver.run();
        else new Handler(main).post(deliver);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
