/*
 * Robolectric tests for TodaysQuotesActivity, which shows one quote and offers like, copy, share,
 * save, background changes and a link to the category list. The quote comes either from the daily
 * pick kept in the "app_settings" preferences or from a Gson-encoded "quote_object" extra. The
 * helpers start the activity and drain the main looper, read quotes fresh from QuoteRepository,
 * drive the share popup by entry, and answer the storage permission request the way the system
 * would. Save and share-as-image first ask for storage, and the tests check that the grant carries
 * out the action the user asked for.
 */
package com.telberex.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.sis.quotesandstatus.R;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.common.QuoteRepository;
import com.telberex.models.Quote;
import com.telberex.utils.BackgroundDrawable;
import com.telberex.utils.ImageStorage;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import static com.telberex.activities.QuotesListActivityTest.assertLeavingCancelsTimer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quote of the day, opened from the home drawer or from outside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TodaysQuotesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The host's part: FileProvider caches its roots statically, and each test has its own data dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // This is the same preferences file in which the activity stores daily_quote_id and
        // daily_quote_day, so tests can seed and inspect the daily pick.
        prefs = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    private TodaysQuotesActivity start(Intent intent) {
        TodaysQuotesActivity activity = Robolectric.buildActivity(TodaysQuotesActivity.class, intent).setup().get();
        // Posted work from onCreate/onResume, such as filling the views, runs here, so callers can
        // read the views right away.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private TodaysQuotesActivity fromOutside(Quote quote) {
        // No isFromBackground extra is set, which is the "opened from outside" case: back then
        // goes home.
        return start(new Intent(app, TodaysQuotesActivity.class).putExtra("quote_object", new Gson().toJson(quote)));
    }

    private Quote quote(int id) {
        // Each call reads the repository again, so a test sees the stored like status rather than
        // a copy held from earlier.
        return new QuoteRepository(app).getQuoteById(id);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the share button and picks an entry (0 text, 1 image) of its popup. */
    private void share(TodaysQuotesActivity activity, int entry) {
        activity.findViewById(R.id.ll_quote_share).performClick();
        pick(entry);
    }

    private void pick(int entry) {
        // The popup may be shown through a posted call, so the looper is drained before looking
        // for the latest PopupWindow.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView()).performItemClick(null, entry, entry);
        // Picking an entry must dismiss the popup.
        assertFalse(popup.isShowing());
    }

    /** Checks the storage request (123) and answers it as the system does when both are granted. */
    private void grant(TodaysQuotesActivity activity) {
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        // Under Robolectric, requestPermissions starts an activity for result. Feeding its intent
        // back with the names and results extras delivers onRequestPermissionsResult. The results
        // array has two GRANTED entries to match the two permissions, and the grant is applied
        // first so later permission checks pass too.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", AppConfig.getPermissions())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void drawerOpensTodaysQuoteWhichStaysForTheDayAndChangesOnANewDay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds is enough for either splash path, 2 s or 5 s, to start home, and the started
        // intent is reused to build HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.menu_today_quote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TodaysQuotesActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so this passes only if the drawer explicitly puts false.
        assertFalse(intent.getBooleanExtra("isFromBackground", true));

        // Calendar.DATE runs from 1 to 31 and is never 0, and -1 is not a quote id, so the
        // activity has to make a fresh pick and store today's date.
        prefs.edit().putInt("daily_quote_id", -1).putInt("daily_quote_day", 0).apply();
        TodaysQuotesActivity first = start(intent);
        int id = prefs.getInt("daily_quote_id", -1);
        assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs.getInt("daily_quote_day", 0));
        assertEquals(quote(id).getText(), text(first, R.id.tv_quotes_text));
        assertEquals(quote(id).getCategoryName(), text(first, R.id.tv_category));

        // A second start on the same day must keep the stored id rather than pick again.
        TodaysQuotesActivity again = start(intent);
        assertEquals(id, prefs.getInt("daily_quote_id", -1));
        assertEquals(quote(id).getText(), text(again, R.id.tv_quotes_text));
    }

    @Test
    public void fromOutsideShowsTheQuoteOfTheExtraAndLogsANotificationOpen() {
        Quote quote = quote(3);
        // Old "FA" entries from earlier steps are cleared, so the emptiness check below only sees
        // this start.
        ShadowLog.clear();
        TodaysQuotesActivity activity = fromOutside(quote);
        assertEquals(quote.getText(), text(activity, R.id.tv_quotes_text));
        assertEquals(quote.getCategoryName(), text(activity, R.id.tv_category));
        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());

        start(new Intent(app, TodaysQuotesActivity.class).putExtra("quote_object", new Gson().toJson(quote))
                .putExtra("isNotification", true));
        // Only with isNotification set does the start log the notification-click event.
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.contains("bqs_notification_clicked"));
    }

    @Test
    public void likeCopyAndShareAsText() {
        Quote quote = quote(5);
        TodaysQuotesActivity activity = fromOutside(quote);
        activity.findViewById(R.id.ll_quote_like).performClick();
        assertTrue(((LikeButton) activity.findViewById(R.id.btn_like_quotes)).isLiked());
        // The like is read back from the repository, proving it was stored; a second tap sets it
        // back to 0.
        assertEquals(1, quote(5).getLikeStatus());
        assertEquals("Liked", text(activity, R.id.tv_like_quote_text));
        activity.findViewById(R.id.ll_quote_like).performClick();
        assertEquals(0, quote(5).getLikeStatus());
        assertEquals("Like", text(activity, R.id.tv_like_quote_text));

        activity.findViewById(R.id.ll_copy_quote).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote.getText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.string_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        share(activity, 0);
        // Sharing goes through a chooser, and the real share intent is wrapped in its
        // EXTRA_INTENT.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote.getText(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveAndShareAsImageAskForStorageAndTheGrantReplaysThem() {
        TodaysQuotesActivity activity = fromOutside(quote(2));
        activity.findViewById(R.id.ll_quote_save).performClick();
        // The first click only asks for storage, so nothing is written yet.
        assertFalse(ImageStorage.isImageSaved(app, "2.jpg"));
        grant(activity);
        assertTrue(ImageStorage.isImageSaved(app, "2.jpg"));
        assertEquals("Saved", text(activity, R.id.tv_save_quote));

        // Revoking the permissions again makes share-as-image ask once more.
        shadowOf(app).denyPermissions(AppConfig.getPermissions());
        share(activity, 1);
        grant(activity);
        // After the grant the share popup is shown again, so image sharing is picked a second time
        // to send it.
        pick(1);
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        // The image goes out as a content URI from the app's FileProvider authority, not as a file
        // path.
        assertEquals("com.sis.quotesandstatus.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void tapsCycleBackgroundsAndTheCategoryOpensItsList() {
        Quote quote = quote(4);
        TodaysQuotesActivity activity = fromOutside(quote);
        View card = activity.findViewById(R.id.layout_quotes_parent_view);
        // Taps go through the backgrounds in order: image img2, color 1 of BackgroundData.colors,
        // image img3, and then a BackgroundDrawable.
        card.performClick();
        assertEquals(R.drawable.img2, shadowOf(card.getBackground()).getCreatedFromResId());
        // While an image is the background, the inner llBackground gets this overlay color.
        assertEquals(0x77000000, ((ColorDrawable) activity.findViewById(R.id.llBackground).getBackground()).getColor());
        card.performClick();
        assertEquals((int) BackgroundData.colors.get(1), ((ColorDrawable) card.getBackground()).getColor());
        card.performClick();
        assertEquals(R.drawable.img3, shadowOf(card.getBackground()).getCreatedFromResId());
        card.performClick();
        assertTrue(card.getBackground() instanceof BackgroundDrawable);

        // Both the category icon and the category name open the list for the quote's category.
        for (int view : new int[]{R.id.iv_category, R.id.tv_category}) {
            activity.findViewById(view).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuotesListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(quote.getCategoryId(), intent.getStringExtra("CatID"));
            assertEquals(quote.getCategoryName(), intent.getStringExtra("CatName"));
        }
    }

    @Test
    public void backGoesHomeWhenOpenedFromOutsideElseLeaves() {
        TodaysQuotesActivity outside = fromOutside(quote(1));
        outside.findViewById(R.id.btn_back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(outside).getNextStartedActivity().getComponent().getClassName());
        assertTrue(outside.isFinishing());

        // With isFromBackground false the screen was opened from home, so back only finishes
        // without starting anything.
        TodaysQuotesActivity inside = start(new Intent(app, TodaysQuotesActivity.class).putExtra("isFromBackground", false));
        inside.onBackPressed();
        assertNull(shadowOf(inside).getNextStartedActivity());
        assertTrue(inside.isFinishing());
    }

    @Test
    public void leavingCancelsTheAdTimer() {
        // The shared check from QuotesListActivityTest leaves the screen and expects the timer
        // field named "adTimer" to be cancelled.
        assertLeavingCancelsTimer(Robolectric.buildActivity(TodaysQuotesActivity.class, new Intent(app, TodaysQuotesActivity.class)
                .putExtra("isFromBackground", false)).setup(), "adTimer");
    }

    @Test
    public void aCancelledStorageRequestLeavesTheScreenAsItWas() {
        TodaysQuotesActivity activity = fromOutside(quote(2));
        activity.findViewById(R.id.ll_quote_save).performClick();
        // A cancelled request carries no data and grants nothing, so the save is not done and the
        // label stays "Save".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(ImageStorage.isImageSaved(app, "2.jpg"));
        assertEquals("Save", text(activity, R.id.tv_save_quote));
    }
}
