package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for the Play Core library, which no registry here serves: makes the update manager.
 */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
