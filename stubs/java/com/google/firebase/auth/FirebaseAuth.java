// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth), plain: phone sign-in without a
// server. PhoneAuthProvider "sends" a code by logging it (Log.i and System.out); signing in with a
// credential that carries that code succeeds. The signed-in phone number is kept in the app's
// SharedPreferences, so it outlives the process as the real user session does.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

public class FirebaseAuth {
    private static final String PREFS = "firebase_auth_stand_in";
    private static final String KEY_PHONE = "signed_in_phone";
    private static final String KEY_KNOWN = "known_phones";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        String phone = prefs().getString(KEY_PHONE, null);
        return phone == null ? null : new FirebaseUser(phone);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "Only phone credentials are supported"));
        }
        String phone = PhoneAuthProvider.phoneFor((PhoneAuthCredential) credential);
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        SharedPreferences prefs = prefs();
        Set<String> known = new HashSet<>(prefs.getStringSet(KEY_KNOWN, new HashSet<>()));
        boolean isNew = known.add(phone);
        prefs.edit().putString(KEY_PHONE, phone).putStringSet(KEY_KNOWN, known).apply();
        return Tasks.forResult(new AuthResult(new FirebaseUser(phone), isNew));
    }

    public void signOut() {
        prefs().edit().remove(KEY_PHONE).apply();
    }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
