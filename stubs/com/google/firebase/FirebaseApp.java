package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase core library, which no registry here serves: holds the application
 * context that the Firebase stand-ins read the app's resources with. FirebaseInitProvider sets it
 * when the app starts; a Robolectric test, which starts no content providers, calls initializeApp.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
