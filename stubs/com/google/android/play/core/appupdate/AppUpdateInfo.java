package com.google.android.play.core.appupdate;

/**
 * Stand-in for the Play Core library, which no registry here serves: what the store says about an
 * update. d() is the update availability (1 none, 2 available) and a() the install status
 * (0 unknown, 11 downloaded), named as the callers name them. No update is ever available here.
 */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int d() {
        return updateAvailability;
    }

    public int a() {
        return installStatus;
    }

    /** A type of update is allowed only for an available update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == 2;
    }
}
