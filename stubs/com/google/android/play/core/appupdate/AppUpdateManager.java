package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Stand-in for the Play Core library, which no registry here serves: there is no store to update
 * from, so no update is ever available and none is installed. a() completes an update, b() gives
 * the update info and c() registers an install listener (unregisterListener drops it), named as the callers name them.
 */
public class AppUpdateManager {

    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int INSTALL_STATUS_UNKNOWN = 0;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> b() {
        return Tasks.forResult(new AppUpdateInfo(UPDATE_NOT_AVAILABLE, INSTALL_STATUS_UNKNOWN));
    }

    /** No install ever runs, so the listener is never called and not kept. */
    public void c(InstallStateUpdatedListener listener) {
    }

    /** Nothing was kept, so there is nothing to drop. */
    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    /** Nothing was downloaded, so there is nothing to complete. */
    public void a() {
    }

    /** Starts no flow, since no update is available, and answers false. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
