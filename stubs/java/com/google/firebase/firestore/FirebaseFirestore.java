// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore): the app only
// obtains the instance (FirebaseModule) and reads or writes no documents, so none are kept.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
