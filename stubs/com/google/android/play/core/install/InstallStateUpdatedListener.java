package com.google.android.play.core.install;

/**
 * Stand-in for the Play Core library, which no registry here serves: told when an install changes
 * state, which never happens here.
 */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
