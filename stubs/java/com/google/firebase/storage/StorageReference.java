// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage): a file in the local
// storage folder; its download URL is that file's file: URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.fromFile(new File(new File(storage.root(), bucket), path)));
    }
}
