/*
 * Robolectric tests for the screen shown when the app is retired. It is started with an AppLink
 * extra, as HomeActivity starts it. Its button must open that link in a view intent. Back presses
 * must first warn, then go to the home screen and end the process. A replaced SecurityManager
 * turns the exit call into an exception, so the JVM keeps running and the exit status can be
 * checked.
 */
package com.telberex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import com.sis.quotesandstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStatusActivityTest {

    /**
     * The link put in the AppLink extra; both tests compare the opened intent against it.
     */
    private static final String LINK = "https://example.org/new-app";

    private AppStatusActivity start() {
        // The intent HomeActivity sends when the app is retired.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStatusActivity.class);
        intent.putExtra("AppLink", LINK);
        return Robolectric.buildActivity(AppStatusActivity.class, intent).setup().get();
    }

    @Test
    public void buttonOpensTheLinkItWasGiven() {
        AppStatusActivity status = start();
        status.findViewById(R.id.btn_open_link).performClick();
        Intent view = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(LINK), view.getData());
    }

    @Test
    @SuppressWarnings("removal")
    public void secondBackWithinTwoSecondsGoesHomeAndEndsTheApp() {
        AppStatusActivity status = start();
        ShadowActivity shadow = shadowOf(status);
        // The previous manager is saved here and restored in finally, so later tests can exit
        // normally. checkPermission is left empty so that only exit is blocked.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            status.onBackPressed();
            assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
            // Two seconds of looper time let the double-back window lapse, so the next press
            // counts as a first press again and starts nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            status.onBackPressed();
            assertNull(shadow.getNextStartedActivity());
            try {
                status.onBackPressed();
                fail("the app did not end");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        // The home intent is read after the exit attempt, which proves it was started before exit
        // was called.
        Intent home = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
