package com.google.android.play.core.install;

/**
 * Stand-in for the Play Core library, which no registry here serves: the state of an install. No
 * install runs here, so nothing makes one. c() is the install status, named as the callers name it.
 */
public abstract class InstallState {

    public abstract int c();
}
