// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): a user signed in by phone.
// Its uid is derived from the phone number.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return "uid" + phoneNumber.replaceAll("[^0-9]", "");
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
