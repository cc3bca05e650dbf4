package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config, which no registry here serves: the settings of the config.
 * e() sets the least interval between fetches, named as the callers name it; a fetch here brings
 * nothing new, so the interval is not kept.
 */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder e(long minimumFetchIntervalInSeconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
