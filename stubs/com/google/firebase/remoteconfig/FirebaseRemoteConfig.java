package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which no registry here serves: there is no config server,
 * so a fetch brings no new values (unless a test serves some) and the config serves the
 * defaults set from an XML resource.
 */
public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private static final Map<String, String> served = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** The settings only pace fetches from the server, which does not exist here. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults with the entries of a &lt;defaultsMap&gt; XML resource, each an
     * &lt;entry&gt; with a &lt;key&gt; and a &lt;value&gt;.
     */
    public void setDefaultsAsync(int xmlResId) {
        Map<String, String> defaults = new HashMap<>();
        String key = null;
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable defaults resource " + xmlResId, e);
        }
        values.clear();
        values.putAll(defaults);
    }

    /**
     * Values that the config server would send. There is none here, so only a test's own call
     * puts a value in (a null value takes it out again).
     */
    public static void serveForTest(String key, String value) {
        if (value == null) {
            served.remove(key);
        } else {
            served.put(key, value);
        }
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched.clear();
        fetched.putAll(served);
        return Tasks.forResult(null);
    }

    /** Activates the fetched values: they replace those activated before. */
    public void activate() {
        activated.clear();
        activated.putAll(fetched);
    }

    /** The activated value of key, else its default, or "" where there is none. */
    public String getString(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : values.get(key);
        return value == null ? "" : value;
    }
}
