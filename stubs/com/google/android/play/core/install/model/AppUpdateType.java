package com.google.android.play.core.install.model;

/**
 * Stand-in for the Play Core library, which no registry here serves: the kinds of update flow.
 */
public @interface AppUpdateType {

    int FLEXIBLE = 0;
}
