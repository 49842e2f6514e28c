// Stand-in for com.google.firebase.FirebaseApp (Firebase core): gives the other Firebase stand-ins
// the application context. initializeApp is optional: without it the running Application is used.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        Context current = currentApplication();
        // Firebase throws here when no default app was initialized; this stub instead builds one
        // from the running Application, and replaces it when that Application changes.
        if (instance == null || (current != null && instance.context != current)) {
            if (current == null) throw new IllegalStateException("Default FirebaseApp is not initialized");
            instance = new FirebaseApp(current);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
