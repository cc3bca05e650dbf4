package com.google.android.play.core.install.model;

/**
 * Stand-in for the Play Core library, which no registry here serves: the stages of an install.
 */
public @interface InstallStatus {

    int UNKNOWN = 0;
    int DOWNLOADED = 11;
}
