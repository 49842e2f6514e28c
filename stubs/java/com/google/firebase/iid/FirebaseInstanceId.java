// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): the instance id and FCM
// token are made once per app install (kept in the app's SharedPreferences); no push server.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_iid_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString("id", id).apply();
        }
        String iid = id;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return iid;
            }

            @Override
            public String getToken() {
                // A token made up from the id; FCM tokens come from the push server, so this one
                // can receive no messages.
                return "stand-in-fcm-token:" + iid;
            }
        });
    }
}
