/*
 * Robolectric tests of the category quote list, opened for category "1", "Motivation". They cover
 * arriving from a home card, background cycling and text colour, like persistence, copy, save with
 * or without the watermark, text and image share through a chooser and FileProvider, the storage
 * requests 1234 (save) and 1235 (image share), and cancelling the ad timer. The package-level
 * static helpers here are shared with the liked-quotes and notification tests: row idles and
 * returns a laid-out card, share drives the popup, saved gives the saved file, and
 * assertImageShared checks the shared PNG.
 */
package com.telberex.activities;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.like.LikeButton;
import com.sis.quotesandstatus.R;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.common.QuoteRepository;
import com.telberex.utils.AppUtils;
import com.telberex.utils.BackgroundDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category quote list: opened from a home screen card, then each action on a quote card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesListActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Registers Firebase's init provider so that the default Firebase app exists before the
        // list activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        app = RuntimeEnvironment.getApplication();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the roots it first read in a static cache, but each test has its own data
     * dir: clear it, as a new process starts without it.
     */
    static void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private QuotesListActivity open() {
        return screen().get();
    }

    /**
     * Returns the controller rather than the activity so that a caller can drive the lifecycle
     * further, as the ad-timer test does.
     */
    private ActivityController<QuotesListActivity> screen() {
        Intent intent = new Intent(app, QuotesListActivity.class)
                .putExtra("CatID", "1").putExtra("CatName", "Motivation");
        return Robolectric.buildActivity(QuotesListActivity.class, intent).setup();
    }

    /** Lets the config fetch start the screen's ad timer, leaves the screen, and checks the timer is cancelled. */
    static void assertLeavingCancelsTimer(ActivityController<?> screen, String timerField) {
        // Idling lets the config fetch's callback run and create the timer. A null field means it
        // never started.
        shadowOf(Looper.getMainLooper()).idle();
        Timer timer = ReflectionHelpers.getField(screen.get(), timerField);
        assertNotNull(timer);
        screen.pause().stop().destroy();
        // java.util.Timer rejects new tasks with IllegalStateException once it is cancelled, so
        // the throw proves that destroy cancelled it. A fresh task with delay 0 rules out the
        // other causes of that exception.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    /** The laid-out card of the given row. */
    static View row(android.app.Activity a, int position) {
        // The idle lets the RecyclerView lay out. Without it, findViewHolderForAdapterPosition
        // returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static File saved(int quoteId) {
        // A saved quote is "<id>.jpg" in the app's external Pictures directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), quoteId + ".jpg");
    }

    /** Taps "Share" on the card, then the menu item at this position (0 as text, 1 as image). */
    static void share(View row, int item) {
        row.findViewById(R.id.ll_quote_share).performClick();
        // The share popup's content is a ListView. Clicking position 0 shares text and position 1
        // shares an image.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
    }

    @Test
    public void categoryTappedOnHomeListsItsQuotes() throws Exception {
        // An empty file is enough for quote 1 to read "Saved". Liking quote 2 makes the second row
        // "Liked".
        saved(1).createNewFile();
        new QuoteRepository(app).updateLikeStatus(2, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_categories);
        // The grid is given an explicit 1080 by 4000 layout so that its first child exists to be
        // clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.getChildAt(0).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(QuotesListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("CatID"));
        QuotesListActivity a = Robolectric.buildActivity(QuotesListActivity.class, started).setup().get();
        assertEquals("Motivation", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Category 1 holds five quotes, shown in repository order: row 0 has the first quote from
        // getQuotes("1").
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View first = row(a, 0);
        View second = row(a, 1);
        assertEquals(new QuoteRepository(app).getQuotes("1").get(0).getText(), text(first, R.id.tv_quotes_text));
        assertEquals("Motivation", text(first, R.id.tv_category));
        assertEquals("Saved", text(first, R.id.tv_save_quote));
        assertEquals("Save", text(second, R.id.tv_save_quote));
        assertEquals("Like", text(first, R.id.tv_like_quote_text));
        assertEquals("Liked", text(second, R.id.tv_like_quote_text));
        assertTrue(((LikeButton) second.findViewById(R.id.btn_like_quotes)).isLiked());
        ImageView picture = first.findViewById(R.id.iv_category);
        // The category picture loads off the main thread. The loop polls up to 100 times with a 50
        // ms sleep, about five seconds, idling the looper to deliver the result.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void tapCyclesBackgroundsAndResetsSave() throws Exception {
        // A tap changes the card's look, so a quote marked "Saved" reads "Save" again. The cycle
        // is bitmap with white text, colours[1], bitmap, then the BackgroundDrawable built from
        // gradients[1].
        saved(1).createNewFile();
        View card = row(open(), 0);
        View view = card.findViewById(R.id.layout_quotes_parent_view);
        TextView quote = card.findViewById(R.id.tv_quotes_text);
        assertEquals("Saved", text(card, R.id.tv_save_quote));

        view.performClick();
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        assertEquals(Color.WHITE, quote.getCurrentTextColor());
        assertEquals("Save", text(card, R.id.tv_save_quote));
        view.performClick();
        assertEquals((int) BackgroundData.colors.get(1), ((ColorDrawable) view.getBackground()).getColor());
        view.performClick();
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        view.performClick();
        assertTrue(view.getBackground() instanceof BackgroundDrawable);
        assertArrayEquals(BackgroundData.gradients.get(1), ((GradientDrawable) view.getBackground()).getColors());
    }

    @Test
    public void lightColourTakesDarkText() {
        View card = row(open(), 0);
        View view = card.findViewById(R.id.layout_quotes_parent_view);
        TextView quote = card.findViewById(R.id.tv_quotes_text);
        // Colours come every fourth tap from the second on: colours[16] is the 16th.
        for (int tap = 1; tap <= 62; tap++) {
            view.performClick();
        }
        // colours[16] takes the dark text 0xFF333333 and a black watermark.
        assertEquals((int) BackgroundData.colors.get(16), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(0xFF333333, quote.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) card.findViewById(R.id.tv_quotes_watermark)).getCurrentTextColor());
        // Four more taps bring tap 66. It shows colours[0], so the sequence returns to the start
        // after colours[16], and white text comes back.
        for (int tap = 1; tap <= 4; tap++) {
            view.performClick();
        }
        assertEquals((int) BackgroundData.colors.get(0), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.WHITE, quote.getCurrentTextColor());
    }

    @Test
    public void likeIsStoredAndSeenOnReopen() {
        // The like is written to the repository, so a newly opened screen shows it and quote 1 is
        // the only liked quote.
        row(open(), 0).findViewById(R.id.ll_quote_like).performClick();
        View again = row(open(), 0);
        assertEquals("Liked", text(again, R.id.tv_like_quote_text));
        assertTrue(((LikeButton) again.findViewById(R.id.btn_like_quotes)).isLiked());
        assertEquals(1, new QuoteRepository(app).getLikedQuotes().get(0).getId());

        // Unliking on the reopened screen empties the liked list.
        again.findViewById(R.id.ll_quote_like).performClick();
        assertEquals("Like", text(again, R.id.tv_like_quote_text));
        assertTrue(new QuoteRepository(app).getLikedQuotes().isEmpty());
    }

    @Test
    public void copyPutsQuoteOnClipboard() {
        View card = row(open(), 0);
        card.findViewById(R.id.ll_copy_quote).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(card, R.id.tv_quotes_text), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksForPermissionAndGrantFinishesIt() {
        QuotesListActivity a = open();
        View card = row(a, 0);
        // Without permission, save requests code 1234 and writes nothing.
        card.findViewById(R.id.ll_quote_save).performClick();
        assertEquals(1234, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(saved(1).exists());

        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        // The grant is delivered by hand; the pending save then writes a non-empty image and the
        // card reads "Saved".
        a.onRequestPermissionsResult(1234, AppConfig.getPermissions(), new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saved(1).length() > 0);
        assertEquals("Saved", text(card, R.id.tv_save_quote));
    }

    @Test
    public void saveDrawsWatermarkUnlessRemoved() throws Exception {
        // Permission is granted up front so that each save writes at once.
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        View card = row(open(), 0);
        View watermark = card.findViewById(R.id.tv_quotes_watermark);
        card.findViewById(R.id.ll_quote_save).performClick();
        byte[] marked = Files.readAllBytes(saved(1).toPath());
        assertEquals("Saved", text(card, R.id.tv_save_quote));
        // After a save, the on-screen watermark view is invisible.
        assertEquals(View.INVISIBLE, watermark.getVisibility());

        AppUtils.setWatermarkRemoved(app, true);
        card.findViewById(R.id.ll_quote_save).performClick();
        byte[] plain = Files.readAllBytes(saved(1).toPath());
        // Saving twice without the watermark gives identical bytes. The difference from the first
        // file therefore comes from the watermark, not from saving again.
        card.findViewById(R.id.ll_quote_save).performClick();
        assertArrayEquals(plain, Files.readAllBytes(saved(1).toPath()));
        assertFalse(Arrays.equals(marked, plain));
    }

    @Test
    public void shareSendsTextAndImage() throws Exception {
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        QuotesListActivity a = open();
        View card = row(a, 0);
        // Text is shared as EXTRA_TEXT inside a chooser's EXTRA_INTENT.
        share(card, 0);
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(card, R.id.tv_quotes_text), sent.getStringExtra(Intent.EXTRA_TEXT));

        share(card, 1);
        sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertImageShared(sent);
    }

    static void assertImageShared(Intent sent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/*", sent.getType());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        byte[] png = Files.readAllBytes(new File(app.getCacheDir(), uri.getLastPathSegment()).toPath());
        // Bytes 1 to 3 of a PNG signature are the ASCII letters "PNG", which checks that a real
        // PNG was written.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void shareImageAsksForPermissionAndGrantFinishesIt() throws Exception {
        QuotesListActivity a = open();
        share(row(a, 0), 1);
        // Without permission, image share requests code 1235 and starts no chooser.
        assertEquals(1235, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        // The grant resumes the pending image share, which then produces the same shared PNG.
        a.onRequestPermissionsResult(1235, AppConfig.getPermissions(), new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertImageShared(shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void leavingCancelsTheAdTimer() {
        // Passes the controller so the helper can idle until "adTimer" exists and then destroy the
        // screen.
        assertLeavingCancelsTimer(screen(), "adTimer");
    }
}
