package com.google.android.play.core.install.model;

/**
 * Stand-in for the Play Core library, which no registry here serves: whether the store has an
 * update.
 */
public @interface UpdateAvailability {

    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
}
