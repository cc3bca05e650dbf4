package com.google.android.play.core.install;

/**
 * Stand-in for the Play Core library, which no registry here serves: the state of an install. No
 * install runs here, so nothing makes one.
 */
public abstract class InstallState {

    public abstract int installStatus();
}
