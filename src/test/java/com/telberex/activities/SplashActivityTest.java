/*
 * Robolectric tests that check when SplashActivity starts HomeActivity, which depends on the
 * first-launch flag, the start-ad switch, whether ads are removed and whether there is a network.
 * Each test sets those flags through AppUtils and then calls one helper. The helper steps the
 * paused main looper's clock in three parts: to just before the expected delay, across it, and
 * then far past it.
 */
package com.telberex.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.google.firebase.provider.FirebaseInitProvider;
import com.telberex.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric does not start manifest content providers by itself, so this runs the
        // Firebase init provider by hand before each test and the default Firebase app exists when
        // the splash starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /**
     * Starts the splash and checks home opens once, after delayMs (setup itself takes some ms), and
     * the splash finishes so that back from home does not return to it.
     */
    private void assertHomeOpensAfter(long delayMs) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        // For delayMs 2000 the clock first moves to 1900 ms. The 100 ms margin covers the time
        // setup itself takes, and no start may have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs - 100));
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = splash.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Ten more seconds lets any second delayed callback run, such as the 5 s ad wait that
        // follows the 2 s path. This proves home is started exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(splash.getNextStartedActivity());
    }

    @Test
    public void firstLaunchOpensHomeAfterTwoSecondsWithoutAd() {
        // The first-launch flag keeps its fresh value, so the ad is skipped even though it is
        // enabled; the splash then clears the flag.
        AppUtils.setStartAdEnabled(app, true);
        assertHomeOpensAfter(2000);
        assertFalse(AppUtils.isFirstLaunch(app));
    }

    @Test
    public void laterLaunchWaitsFiveSecondsForStartAd() {
        AppUtils.setFirstLaunch(app, false);
        AppUtils.setStartAdEnabled(app, true);
        assertHomeOpensAfter(5000);
    }

    @Test
    public void laterLaunchWithoutNetworkOrWithAdsRemovedSkipsTheAd() {
        AppUtils.setFirstLaunch(app, false);
        AppUtils.setStartAdEnabled(app, true);
        AppUtils.setAdsRemoved(app, true);
        assertHomeOpensAfter(2000);
        AppUtils.setAdsRemoved(app, false);
        // A null active network makes the device look offline, which must also skip the ad after
        // the removed-ads case is undone.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertHomeOpensAfter(2000);
    }
}
