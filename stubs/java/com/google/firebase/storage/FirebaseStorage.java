// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage): storage lives in a
// local folder, <app files dir>/firebase-storage/<bucket>/<path>; references are made from gs:// URLs.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the default bucket, <package name>.appspot.com. */
    public StorageReference getReference() {
        return new StorageReference(this,
                FirebaseApp.getInstance().getApplicationContext().getPackageName() + ".appspot.com", "");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null || uri.getAuthority().isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
        }
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+", "");
        return new StorageReference(this, uri.getAuthority(), path);
    }

    File root() {
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
    }
}
