package com.telberex.models;

/**
 * Reply of update-version: result is "success" when the version was recorded, topic is the
 * messaging topic to subscribe to.
 */
public class VersionResponse {
    private String result;
    private String topic;

    public String getResult() {
        return result;
    }

    public String getTopic() {
        return topic;
    }
}
