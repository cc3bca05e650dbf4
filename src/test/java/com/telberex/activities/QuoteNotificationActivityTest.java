/*
 * Robolectric tests of the daily-quote screen opened with no extras, as from a notification. setUp
 * resets the stored daily id to -1 and the day to 0, so the activity must choose a quote and store
 * its id and today's date in "app_settings". The test then loads that Quote to compare against.
 * The tests cover like, copy, text and image share, and save with the storage request answered
 * through an activity result. They also cover background cycling on taps, the category links,
 * back-button routing, and the ad timer.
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

import static com.telberex.activities.QuotesListActivityTest.assertLeavingCancelsTimer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote of the day as opened from outside the app (a notification), with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteNotificationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private QuoteNotificationActivity activity;
    private Quote quote;

    @Before
    public void setUp() {
        // Registers Firebase's init provider so that the default Firebase app exists before the
        // activity is built in setUp.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The host's part: FileProvider caches its roots statically, and each test has its own data dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        prefs = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // Id -1 and day 0 match no stored pick, so the activity chooses afresh. apply() writes in
        // the background, but this same SharedPreferences instance sees the values at once.
        prefs.edit().putInt("daily_quote_id", -1).putInt("daily_quote_day", 0).apply();
        activity = start(new Intent(app, QuoteNotificationActivity.class));
        // The expected quote comes from the id the activity stored, so every check follows
        // whichever quote was chosen.
        quote = new QuoteRepository(app).getQuoteById(prefs.getInt("daily_quote_id", -1));
    }

    /**
     * Idles the main looper after setup so that work the screen posts has run before any
     * assertion.
     */
    private QuoteNotificationActivity start(Intent intent) {
        QuoteNotificationActivity started = Robolectric.buildActivity(QuoteNotificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private String text(Activity shown, int id) {
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /** Picks an entry (0 text, 1 image) of the open share popup. */
    private void pick(int entry) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView()).performItemClick(null, entry, entry);
    }

    /** Checks the storage request (123) and answers it as the system does when both are granted. */
    private void grant() {
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(AppConfig.getPermissions());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", AppConfig.getPermissions())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void keepsTheDaysQuoteAndBackGoesHomeUnlessOpenedFromTheApp() {
        // The stored day is today's day of the month.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs.getInt("daily_quote_day", 0));
        assertEquals(quote.getText(), text(activity, R.id.tv_quotes_text));
        assertEquals(quote.getCategoryName(), text(activity, R.id.tv_category));
        // Reopening on the same day, this time with isFromBackground false, shows the same stored
        // quote rather than a new pick.
        QuoteNotificationActivity again = start(new Intent(app, QuoteNotificationActivity.class).putExtra("isFromBackground", false));
        assertEquals(quote.getText(), text(again, R.id.tv_quotes_text));

        // Opened with no extras, back goes to HomeActivity. Opened with isFromBackground false,
        // back only finishes and starts nothing.
        tap(R.id.btn_back);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void likeCopySaveAndShareWithTheStorageRequestReplayed() {
        tap(R.id.ll_quote_like);
        assertTrue(((LikeButton) activity.findViewById(R.id.btn_like_quotes)).isLiked());
        // Liking writes status 1 to the repository, and a freshly started screen reads it back as
        // "Liked". The second tap writes 0.
        assertEquals(1, new QuoteRepository(app).getQuoteById(quote.getId()).getLikeStatus());
        assertEquals("Liked", text(activity, R.id.tv_like_quote_text));
        assertEquals("Liked", text(start(new Intent(app, QuoteNotificationActivity.class)), R.id.tv_like_quote_text));
        tap(R.id.ll_quote_like);
        assertEquals(0, new QuoteRepository(app).getQuoteById(quote.getId()).getLikeStatus());
        assertEquals("Like", text(activity, R.id.tv_like_quote_text));

        tap(R.id.ll_copy_quote);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote.getText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.string_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        tap(R.id.ll_quote_share);
        pick(0);
        // The share is wrapped in a chooser; the text intent is its EXTRA_INTENT.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote.getText(), sent.getStringExtra(Intent.EXTRA_TEXT));

        // Without storage permission the save waits. grant() resumes it, the file "<id>.jpg"
        // appears, and a new screen reads "Saved".
        tap(R.id.ll_quote_save);
        assertFalse(ImageStorage.isImageSaved(app, quote.getId() + ".jpg"));
        grant();
        assertTrue(ImageStorage.isImageSaved(app, quote.getId() + ".jpg"));
        assertEquals("Saved", text(activity, R.id.tv_save_quote));
        assertEquals("Saved", text(start(new Intent(app, QuoteNotificationActivity.class)), R.id.tv_save_quote));

        // Permissions are revoked so that the image share has to ask again.
        shadowOf(app).denyPermissions(AppConfig.getPermissions());
        tap(R.id.ll_quote_share);
        pick(1);
        grant();
        // The share popup is still open after the grant, so the image entry is picked a second
        // time to send it.
        pick(1);
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.sis.quotesandstatus.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void tapsCycleBackgroundsAndTheCategoryOpensItsList() {
        // Taps cycle image, colour, image, then gradient. For the first image, the inner
        // llBackground is asserted to carry the colour 0x77000000.
        View card = activity.findViewById(R.id.layout_quotes_parent_view);
        card.performClick();
        assertEquals(R.drawable.img2, shadowOf(card.getBackground()).getCreatedFromResId());
        assertEquals(0x77000000, ((ColorDrawable) activity.findViewById(R.id.llBackground).getBackground()).getColor());
        card.performClick();
        assertEquals((int) BackgroundData.colors.get(1), ((ColorDrawable) card.getBackground()).getColor());
        card.performClick();
        assertEquals(R.drawable.img3, shadowOf(card.getBackground()).getCreatedFromResId());
        card.performClick();
        assertTrue(card.getBackground() instanceof BackgroundDrawable);

        // Both the category icon and its name open the list with the quote's category id and name.
        for (int view : new int[]{R.id.iv_category, R.id.tv_category}) {
            tap(view);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuotesListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(quote.getCategoryId(), intent.getStringExtra("CatID"));
            assertEquals(quote.getCategoryName(), intent.getStringExtra("CatName"));
        }
    }

    @Test
    public void leavingCancelsTheAdTimer() {
        // The controller is passed in so that the helper can idle until "adTimer" exists, then
        // pause, stop and destroy the screen.
        assertLeavingCancelsTimer(Robolectric.buildActivity(QuoteNotificationActivity.class, new Intent(app, QuoteNotificationActivity.class)).setup(), "adTimer");
    }
}
