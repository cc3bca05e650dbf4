package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for the Play Core library, which no registry here serves: there is no store to update
 * from, so no update is ever available and none is installed.
 */
public class AppUpdateManager {

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    /** No install ever runs, so the listener is never called and not kept. */
    public void registerListener(InstallStateUpdatedListener listener) {
    }

    /** Nothing was kept, so there is nothing to drop. */
    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    /** Nothing was downloaded, so there is nothing to complete. */
    public void completeUpdate() {
    }

    /** Starts no flow, since no update is available, and answers false. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
