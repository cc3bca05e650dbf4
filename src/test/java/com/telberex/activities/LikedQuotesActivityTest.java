/*
 * Robolectric tests of the liked-quotes screen: reaching it from the home drawer, unliking rows
 * until the empty message shows, the category link, the scroll-to-top button, permission-gated
 * save and share, and cancelling the ad timer. Likes are written straight into QuoteRepository
 * before the activity is built, so the screen finds them when it loads. The row, text, saved,
 * share and image-share helpers come from QuotesListActivityTest. setUp clears FileProvider's
 * cached roots before each test so that share URIs resolve under that test's own data directory.
 */
package com.telberex.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.sis.quotesandstatus.R;
import com.telberex.common.AppConfig;
import com.telberex.common.QuoteRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.telberex.activities.QuotesListActivityTest.assertImageShared;
import static com.telberex.activities.QuotesListActivityTest.assertLeavingCancelsTimer;
import static com.telberex.activities.QuotesListActivityTest.row;
import static com.telberex.activities.QuotesListActivityTest.saved;
import static com.telberex.activities.QuotesListActivityTest.share;
import static com.telberex.activities.QuotesListActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Liked Quotes list, opened from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LikedQuotesActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Registers Firebase's init provider so the default Firebase app exists before any
        // activity that uses Firebase is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        app = RuntimeEnvironment.getApplication();
        // Needed because the save-and-share test builds a FileProvider URI. Stale roots from an
        // earlier test would point at a data directory that no longer exists.
        QuotesListActivityTest.forgetFileProviderRoots();
    }

    /**
     * Each id is marked liked (status 1) before the activity is built, because setup runs create,
     * start and resume and the list is read then. With no ids, the screen opens with nothing
     * liked.
     */
    private LikedQuotesActivity open(int... liked) {
        for (int id : liked) {
            new QuoteRepository(app).updateLikeStatus(id, 1);
        }
        return Robolectric.buildActivity(LikedQuotesActivity.class).setup().get();
    }

    @Test
    public void drawerOpensLikedQuotesEmpty() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of main-looper time lets the splash screen's delayed start of HomeActivity
        // run. Home is then built from the intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.menu_liked_quotes).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LikedQuotesActivity.class.getName(), started.getComponent().getClassName());
        LikedQuotesActivity a = Robolectric.buildActivity(LikedQuotesActivity.class, started).setup().get();
        // With nothing liked, the screen shows its error text and hides the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_text_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void unlikedQuoteLeavesUntilEmpty() {
        LikedQuotesActivity a = open(1, 6);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Tapping like on a liked row unlikes it and removes the row at once. The remaining liked
        // id is 6, so row 0 was quote 1, and the error text stays hidden while one row is left.
        row(a, 0).findViewById(R.id.ll_quote_like).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.error_text_view).getVisibility());
        assertEquals(6, new QuoteRepository(app).getLikedQuotes().get(0).getId());

        // Unliking the last row switches the screen to its empty state: error text visible and
        // list gone.
        row(a, 0).findViewById(R.id.ll_quote_like).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_text_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void categoryNameOpensItsList() {
        LikedQuotesActivity a = open(6);
        View card = row(a, 0);
        assertEquals("Love", text(card, R.id.tv_category));
        // Quote 6 belongs to category "Love", whose id is passed as the string "2". The liked
        // screen stays open underneath, so it is not finishing.
        card.findViewById(R.id.tv_category).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(QuotesListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("CatID"));
        assertEquals("Love", started.getStringExtra("CatName"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void scrollTopButtonShowsAndScrollsBack() {
        // Twelve liked quotes (id 9 skipped) make the list long enough to scroll away from the
        // top.
        LikedQuotesActivity a = open(1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        View fab = a.findViewById(R.id.fab_english);
        // Lays the list out first; scrollToPosition does nothing useful on a list with no layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(11);
        // Two seconds lets the scroll listener react and show the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // Ten seconds lets the smooth scroll back to the top finish, after which the button is no
        // longer visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertNotEquals(View.VISIBLE, fab.getVisibility());

        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void grantFinishesSaveAndShare() throws Exception {
        LikedQuotesActivity a = open(6);
        View card = row(a, 0);
        // Without storage permission, save requests code 1234 and image share requests code 1235.
        // Neither writes anything yet.
        card.findViewById(R.id.ll_quote_save).performClick();
        assertEquals(1234, shadowOf(a).getLastRequestedPermission().requestCode);
        share(card, 1);
        assertEquals(1235, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(saved(6).exists());

        // The shadow is granted first, then each result is delivered by hand with both permissions
        // granted, as the system would. Each request code resumes its own pending action.
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        a.onRequestPermissionsResult(1234, AppConfig.getPermissions(), new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saved(6).length() > 0);
        assertEquals("Saved", text(card, R.id.tv_save_quote));
        // Clears what was started earlier so that the next started activity is the one from the
        // share result.
        shadowOf(a).clearNextStartedActivities();
        a.onRequestPermissionsResult(1235, AppConfig.getPermissions(), new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertImageShared(shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void leavingCancelsTheAdTimer() {
        // Uses the same check as the category list: the config fetch starts "adTimer", and
        // destroying the screen must cancel it.
        assertLeavingCancelsTimer(Robolectric.buildActivity(LikedQuotesActivity.class).setup(), "adTimer");
    }
}
