// Stand-in for com.google.firebase.auth.AdditionalUserInfo (firebase-auth): whether the sign-in
// created the user (first sign-in of that phone number in this app's data).
package com.google.firebase.auth;

public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
