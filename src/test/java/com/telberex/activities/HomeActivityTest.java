/*
 * Robolectric tests for the home screen: the category grid, search, scroll-to-top, drawer links,
 * rate banner, exit dialog, permission prompts, backend registration, remote config, purchases, ad
 * banners and the data reload after an update. Helpers start the activity either fresh (startHome)
 * or as a repeat start that skips the storage and notification prompts (startAgain). They then
 * drive clicks and drain the main looper so posted work runs before the assertions. Some tests
 * change process-wide state, such as system properties, the default time zone, the SecurityManager
 * or served remote-config values, and restore it in finally blocks.
 */
package com.telberex.activities;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.NetworkInfo;
import android.net.Uri;
import org.robolectric.shadows.ShadowActivity;
import java.security.Permission;
import java.util.Map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sis.quotesandstatus.R;
import com.telberex.backend.BackendServer;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.common.QuoteRepository;
import com.telberex.utils.AppUtils;
import com.telberex.utils.ImageStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Scanner;
import java.util.TimeZone;

import static com.telberex.activities.QuotesListActivityTest.assertLeavingCancelsTimer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Fetched again in setUp for each test, after Firebase's provider is in place.
     */
    private Application app;

    @Before
    public void setUp() {
        // Firebase must be initialised before HomeActivity starts, so its provider is added by
        // hand in every test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task that is already due on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen as the splash's intent does. */
    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        // Drains work posted during setup, so assertions see the screen after its startup tasks
        // have run.
        idle();
        return home;
    }

    /** The home screen past the storage-permission dialog, as on any start after the first. */
    private HomeActivity startAgain() {
        // Recording the permission flow as done and the current prompt key as shown lets the
        // fresh-start path skip both prompts.
        AppUtils.setPermissionFlowDone(app, true);
        AppUtils.setNotificationPromptShown(app, AppConfig.getPromptKey());
        return startHome();
    }

    private static RecyclerView grid(HomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.rv_categories);
        // Exact specs fix the grid at 1080 by 1200 px, so a known set of cards is laid out as
        // children before they are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        return grid;
    }

    /**
     * i is a child index, which equals the adapter position only while the grid is unscrolled.
     */
    private static String name(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_categories)).getText().toString();
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * Each call consumes one started intent and returns null when nothing new was started.
     */
    private static Intent next(android.app.Activity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridShowsEveryBundledCategoryAndATapOpensItsQuotes() throws Exception {
        // Only this test goes through the splash, checking that two seconds of looper time bring
        // it to HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = next(splash);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        // The \A delimiter makes the Scanner return the whole asset as one token, which is parsed
        // for the expected categories.
        JSONArray bundled = new JSONObject(new Scanner(app.getAssets().open("quotes.json")).useDelimiter("\\A").next())
                .getJSONArray("categories");
        RecyclerView grid = grid(home);
        assertEquals(bundled.length(), grid.getChildCount());
        for (int i = 0; i < bundled.length(); i++) {
            View card = grid.getChildAt(i);
            assertEquals(bundled.getJSONObject(i).getString("name"), name(grid, i));
            // Card colours cycle through BackgroundData.colors by index: with n colours, card n
            // reuses colour 0.
            assertEquals((int) BackgroundData.colors.get(i % BackgroundData.colors.size()),
                    ((CardView) card).getCardBackgroundColor().getDefaultColor());
        }
        ImageView image = grid.getChildAt(bundled.length() - 1).findViewById(R.id.iv_categories);
        // Images load asynchronously, so the loop waits up to about five seconds for the last
        // card's image before every card is checked.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        for (int i = 0; i < bundled.length(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_categories)).getDrawable());
        }
        // Tapping the third card must start the quotes list with that category's id and name as
        // CatID and CatName.
        grid.getChildAt(2).performClick();
        Intent quotes = next(home);
        assertEquals(QuotesListActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals(bundled.getJSONObject(2).getString("id"), quotes.getStringExtra("CatID"));
        assertEquals(bundled.getJSONObject(2).getString("name"), quotes.getStringExtra("CatName"));
    }

    @Test
    public void searchDropsSpecialCharactersAndClearBringsAllBack() {
        HomeActivity home = startAgain();
        EditText search = home.findViewById(R.id.et_search);
        // Dropping * and ! leaves "ss", which only Success and Happiness contain, in that order.
        search.setText("s*s!");
        idle();
        RecyclerView grid = grid(home);
        assertEquals(2, grid.getChildCount());
        assertEquals("Success", name(grid, 0));
        assertEquals("Happiness", name(grid, 1));
        // Clearing empties the field, hides the clear icon and brings back all six categories.
        click(home, R.id.iv_clear_search);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.iv_clear_search).getVisibility());
        assertEquals(6, grid(home).getChildCount());
    }

    @Test
    public void scrollTopButtonShowsOnceScrolledAndBringsTheGridBack() {
        QuoteRepository repo = new QuoteRepository(app);
        SQLiteDatabase db = repo.getWritableDatabase();
        // Thirty extra category rows make the grid long enough to scroll 2400 px.
        for (int i = 100; i < 130; i++) {
            ContentValues category = new ContentValues();
            category.put("id", String.valueOf(i));
            category.put("name", "Extra " + i);
            category.put("image_id", "1");
            db.insert("categories", null, category);
        }
        repo.close();
        HomeActivity home = startAgain();
        RecyclerView grid = home.findViewById(R.id.rv_categories);
        FloatingActionButton fab = home.findViewById(R.id.fab_scroll_top);
        // A 400 px scroll leaves the button hidden while a further 2000 px shows it, so the
        // threshold lies between those offsets.
        grid.scrollBy(0, 400);
        idle();
        assertEquals(View.GONE, fab.getVisibility());
        grid.scrollBy(0, 2000);
        idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Five seconds of looper time let the scroll back run to the top before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, fab.getVisibility());
    }

    /** Robolectric draws no frames, and the drawer slides as it is drawn: draw it a while. */
    private static void settle(HomeActivity home) {
        // The bitmap only gives draw() a target; forty 20 ms steps give the drawer 800 ms of
        // animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            home.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static Intent open(HomeActivity home, int id) {
        click(home, id);
        return next(home);
    }

    private static String screen(HomeActivity home, int id) {
        return open(home, id).getComponent().getClassName();
    }

    /**
     * The started intent wraps the real one in EXTRA_INTENT, as a chooser does, and that inner
     * intent's data is the page link.
     */
    private static String chosen(HomeActivity home, int id) {
        return ((Intent) open(home, id).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void drawerOpensItsScreensAndLinksAndKeepsTheSoundSetting() {
        // A one-element array lets the lambda count created media players.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        HomeActivity home = startAgain();
        click(home, R.id.iv_menu);
        settle(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        assertEquals(LikedQuotesActivity.class.getName(), screen(home, R.id.menu_liked_quotes));
        assertEquals(TodaysQuotesActivity.class.getName(), screen(home, R.id.menu_today_quote));
        assertEquals(ContactUsActivity.class.getName(), screen(home, R.id.menu_contact_us));
        assertEquals(FAQActivity.class.getName(), screen(home, R.id.menu_faqs));
        // Rate us opens the store's market link for this package and records the app as rated.
        assertEquals("market://details?id=" + app.getPackageName(), open(home, R.id.menu_rate_us).getDataString());
        assertTrue(AppUtils.isRated(app));
        String store = app.getString(R.string.app_playstore_path);
        Intent share = open(home, R.id.menu_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_text)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(app.getString(R.string.facebook_page_url), chosen(home, R.id.menu_facebook));
        assertEquals(app.getString(R.string.insta_page_url), chosen(home, R.id.menu_instagram));
        assertEquals(app.getString(R.string.privacy_policy_url), open(home, R.id.menu_privacy_policy).getDataString());
        // Each of the ten clicks so far, the menu button and nine drawer items, created one
        // player.
        assertEquals(10, players[0]);
        // Switching sound off stops the next item from creating a player. A new start shows the
        // switch unchecked, and turning it back on saves the setting and plays once more.
        click(home, R.id.switch_sound);
        click(home, R.id.menu_faqs);
        assertEquals(10, players[0]);
        Switch sound = startAgain().findViewById(R.id.switch_sound);
        assertFalse(sound.isChecked());
        sound.performClick();
        assertTrue(AppUtils.isSoundEnabled(app));
        assertEquals(11, players[0]);
    }

    @Test
    public void rateUsFallsBackToTheStoreLinkWithoutAStoreApp() {
        String store = app.getString(R.string.app_playstore_path);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only a browser resolves the store link, and checkActivities makes intents that nothing
        // resolves fail to start. The market intent therefore cannot start, and the plain store
        // link is used instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(store, open(startAgain(), R.id.menu_rate_us).getDataString());
        assertTrue(AppUtils.isRated(app));
    }

    @Test
    public void rateBannerShowsUntilRated() {
        HomeActivity home = startAgain();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rate_layout).getVisibility());
        // Rating from the banner hides it, and it stays hidden on the next start; rated is reset
        // before the second half.
        assertEquals("market://details?id=" + app.getPackageName(), open(home, R.id.tv_rate_now).getDataString());
        assertEquals(View.GONE, home.findViewById(R.id.rate_layout).getVisibility());
        assertEquals(View.GONE, startAgain().findViewById(R.id.rate_layout).getVisibility());
        AppUtils.setRated(app, false);
        home = startAgain();
        // Later hides the banner without starting anything, and that choice also holds on the next
        // start.
        click(home, R.id.tv_rate_later);
        assertNull(next(home));
        assertEquals(View.GONE, home.findViewById(R.id.rate_layout).getVisibility());
        assertEquals(View.GONE, startAgain().findViewById(R.id.rate_layout).getVisibility());
    }

    @Test
    public void premiumButtonOpensThePremiumScreen() {
        assertEquals(PremiumFeaturesActivity.class.getName(), screen(startAgain(), R.id.iv_premium));
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeLeaving() {
        HomeActivity home = startAgain();
        click(home, R.id.iv_menu);
        settle(home);
        // The first back only closes the open drawer, so no dialog has been shown yet.
        home.onBackPressed();
        settle(home);
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog shows an ad area until ads are removed; both No and a tap outside
        // dismiss it.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ad_layout).getVisibility());
        exit.findViewById(R.id.no_button).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.outside_area).performClick();
        assertFalse(exit.isShowing());
        AppUtils.setAdsRemoved(app, true);
        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.ad_layout).getVisibility());
        SecurityManager system = System.getSecurityManager();
        // A checkExit that throws lets the test see the exit call with status 0 instead of the JVM
        // ending; the old manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.yes_button).performClick();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        // The activity was already finishing when exit was called.
        assertTrue(home.isFinishing());
    }

    /**
     * Clicks a button in the latest dialog and requires that the click closed that dialog.
     */
    private Dialog answer(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void grantingStorageAsksForItThenForNotifications() {
        // Agreeing in the storage dialog must request AppConfig's permissions. Once they are
        // granted, a second dialog leads to the notification request, two dialogs in all.
        HomeActivity home = startHome();
        answer(R.id.tv_give_per_dialog);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(AppConfig.getPermissions(), asked.requestedPermissions);
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        answer(R.id.tv_give_per_dialog);
        asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningStorageAsksForNotificationsOnceOnTheNextStart() {
        // Over three fresh starts, declining twice requests no permission, and the third start
        // adds no dialog, so two are shown in total.
        HomeActivity home = startHome();
        answer(R.id.tv_policy_decline);
        assertNull(shadowOf(home).getLastRequestedPermission());
        home = startHome();
        answer(R.id.tv_policy_decline);
        assertNull(shadowOf(home).getLastRequestedPermission());
        startHome();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void versionReachesTheBackendWhenTheNetworkIsUp() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("quotes.backend.url", backend.url());
        TimeZone zone = TimeZone.getDefault();
        // Forcing the default zone makes the expected topic and form value known; the old zone is
        // restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
            NetworkInfo up = network.getActiveNetworkInfo();
            // Going offline first shows that a start without network sends no registration.
            shadowOf(network).setActiveNetworkInfo(null);
            startAgain();
            Thread.sleep(300); // a call made while offline would be in by now
            assertEquals(0, backend.registrations.size());
            shadowOf(network).setActiveNetworkInfo(up);
            startAgain();
            // Polls up to 200 times at 50 ms, about ten seconds, until both the saved version and
            // the topic subscription appear.
            for (int i = 0; i < 200 && !("4.1".equals(AppUtils.getSavedVersion(app))
                    && FirebaseMessaging.getInstance().getTopics().contains("america_new_york")); i++) {
                Thread.sleep(50);
            }
            assertEquals("4.1", AppUtils.getSavedVersion(app));
            assertTrue(FirebaseMessaging.getInstance().getTopics().contains("america_new_york"));
            assertEquals(1, backend.registrations.size());
            Map<String, String> form = backend.registrations.get(0);
            assertEquals("device-1", form.get("device_id"));
            // The zone id is sent lower-cased, and the topic also replaces the slash with an
            // underscore: america/new_york becomes america_new_york.
            assertEquals("america/new_york", form.get("timezone"));
            assertEquals("4.1", form.get("app_version"));
        } finally {
            TimeZone.setDefault(zone);
            System.clearProperty("quotes.backend.url");
            backend.stop();
        }
    }

    @Test
    public void remoteConfigDefaultsAreReadAndKeepTheAppOpen() {
        // The fields are set opposite to the expected defaults, so the assertions prove that
        // startup overwrote them.
        AppConfig.showAds = false;
        AppConfig.adInterval = 0;
        AppConfig.useFacebookAds = true;
        AppConfig.useFacebookNativeAds = true;
        HomeActivity home = startAgain();
        assertTrue(AppConfig.showAds);
        assertEquals(60000, AppConfig.adInterval);
        assertFalse(AppConfig.useFacebookAds || AppConfig.useFacebookNativeAds || AppUtils.useFacebookStartAd(app));
        assertTrue(AppUtils.isStartAdEnabled(app));
        assertNull(next(home));
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());

        // Serving false for the status key makes the next start hand off to AppStatusActivity with
        // the store link; the value is cleared in finally.
        FirebaseRemoteConfig.serveForTest("app_status_bqas", "false");
        try {
            Intent status = next(startAgain());
            assertEquals(AppStatusActivity.class.getName(), status.getComponent().getClassName());
            assertEquals("https://play.google.com/store/apps/details?id=com.sis.quotesandstatus",
                    status.getStringExtra("AppLink"));
        } finally {
            FirebaseRemoteConfig.serveForTest("app_status_bqas", null);
        }
    }

    @Test
    public void purchasesOwnedAtStartSetTheFlags() {
        // Each row holds the product, whether the watermark is removed and whether ads are
        // removed: combo1 sets both, and no product sets neither.
        String[][] cases = {{"combo1", "true", "true"}, {"removewatermark", "true", "false"},
                {"removeads", "false", "true"}, {null, "false", "false"}};
        for (String[] c : cases) {
            // Both preference files are cleared, so a purchase or flag from the previous case does
            // not carry over.
            app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().clear().commit();
            app.getSharedPreferences("billing_client_store", Context.MODE_PRIVATE).edit().clear().commit();
            if (c[0] != null) {
                BillingClient.ownForTest(app, c[0]);
            }
            startAgain();
            // The product name is the assertion message, so a failure names its case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), AppUtils.isWatermarkRemoved(app));
            assertEquals(c[0], Boolean.parseBoolean(c[2]), AppUtils.isAdsRemoved(app));
        }
    }

    @Test
    public void adsRemovedBroadcastRemovesTheBanner() {
        HomeActivity home = startAgain();
        View banner = home.findViewById(R.id.adView);
        banner.setVisibility(View.VISIBLE); // as a loaded ad shows it; the stand-in loads none
        AppUtils.setAdsRemoved(app, true);
        // Ads are marked removed before the broadcast, and receiving it makes the home screen hide
        // its banner.
        app.sendBroadcast(new Intent(ImageStorage.CLOSE_ACTION));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void closingTheDrawerReloadsOneFacebookBanner() {
        // Installing the Facebook app package and serving facebook as the ad network adds a second
        // banner to the container.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        FirebaseRemoteConfig.serveForTest("ad_network_bqas", "facebook");
        try {
            HomeActivity home = startAgain();
            ViewGroup banners = home.findViewById(R.id.banner_container);
            assertEquals(2, banners.getChildCount()); // the layout's Google banner and the Facebook one
            // Two open-and-close cycles must still leave two banners, so each reload replaces the
            // Facebook banner rather than adding another.
            for (int i = 0; i < 2; i++) {
                click(home, R.id.iv_menu);
                settle(home);
                ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawers();
                settle(home);
            }
            assertEquals(2, banners.getChildCount());
        } finally {
            FirebaseRemoteConfig.serveForTest("ad_network_bqas", null);
        }
    }

    @Test
    public void leavingHomeStopsItsAdTimer() {
        // Uses the shared check from QuotesListActivityTest, naming the timer field to inspect.
        assertLeavingCancelsTimer(Robolectric.buildActivity(HomeActivity.class).setup(), "adTimer");
    }

    /**
     * Deletes one category row straight from the table, then closes the helper.
     */
    private static void dropCategory(QuoteRepository repo, String id) {
        repo.getWritableDatabase().delete("categories", "id = ?", new String[]{id});
        repo.close();
    }

    @Test
    public void afterAnUpdateTheBundledDataIsReloadedOnceKeepingLikes() {
        QuoteRepository repo = new QuoteRepository(app);
        // A like on quote 7 and a missing category 6 stand for user data that the reload must
        // handle.
        repo.updateLikeStatus(7, 1);
        dropCategory(repo, "6");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A lastUpdateTime later than firstInstallTime marks the app as updated. The next start
        // reloads the bundled data once: category 6 returns and the like stays. Dropping it again
        // is not repaired, so the count falls from 6 to 5.
        info.lastUpdateTime = info.firstInstallTime + 1000;
        startAgain();
        assertEquals(6, repo.getCategories().size());
        assertEquals(1, repo.getLikedQuotes().size());
        assertEquals(1, repo.getQuoteById(7).getLikeStatus());
        dropCategory(repo, "6");
        startAgain();
        assertEquals(5, repo.getCategories().size());
    }
}
