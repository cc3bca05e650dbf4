/*
 * Robolectric tests of the premium screen. They cover which offers and done-icons show for the
 * purchase flags kept by AppUtils, the offer dialogs, the toast for an offer already bought,
 * billing outcomes driven through BillingClient.ownForTest, restore with and without a network,
 * and the toolbar menu. open() walks the real path from splash to home to the premium button.
 * Because setUp pauses the Choreographer, every wait goes through idle(), which advances the main
 * looper 20 ms at a time. The flags persist through AppUtils, so each newly built activity reads
 * whatever an earlier step set.
 */
package com.telberex.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.provider.FirebaseInitProvider;
import com.sis.quotesandstatus.R;
import com.telberex.utils.AppUtils;
import com.telberex.utils.ImageStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumFeaturesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers Firebase's init provider so that the default Firebase app exists before the
        // splash, home and premium activities are built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The combo offer pulses without end: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The version is registered already, so the home screen makes no call to the backend.
        AppUtils.saveVersion(app, "4.1");
    }

    /** Starts the app, waits out the splash and taps the premium button on the home screen. */
    private PremiumFeaturesActivity open() {
        // Waits 6000 ms for the splash screen to start home, which is 300 steps of 20 ms.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(6000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The intent the premium button starts is checked to target PremiumFeaturesActivity, then
        // used to build it.
        home.findViewById(R.id.iv_premium).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumFeaturesActivity.class.getName(), intent.getComponent().getClassName());
        PremiumFeaturesActivity premium = Robolectric.buildActivity(PremiumFeaturesActivity.class, intent)
                .setup().get();
        // Lets the work the screen posts on start run before the test inspects it.
        idle(100);
        return premium;
    }

    /** Lets time pass a frame at a time, since what the app posts waits behind each frame. */
    private static void idle(long millis) {
        // The clock moves in 20 ms steps until the total reaches at least millis. For example, 100
        // gives five steps (t = 0, 20, 40, 60, 80), and 30 gives two steps, which is 40 ms.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean done(ImageView icon) {
        // An icon with no drawable counts as not done. Any drawable not created from
        // ic_in_app_done also counts as not done.
        return icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_in_app_done;
    }

    /**
     * Returns the latest dialog overall. If the click opens none, this is whatever dialog was
     * shown before, which boughtOfferSaysSoInsteadOfDialog relies on.
     */
    private static Dialog click(View view) {
        view.performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** The purchase button's text with the price the billing stand-in gives every product. */
    private static String price() {
        // Formatted with the JVM's default-locale currency format, so 0.99 reads "$0.99" under a
        // US locale.
        return "Premium Upgrade " + NumberFormat.getCurrencyInstance().format(0.99);
    }

    private void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how "offline" is expressed. Online is a connected Wi-Fi
        // network.
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void premiumButtonShowsOffersAndComboPulsesUntilOneIsBought() {
        PremiumFeaturesActivity premium = open();
        // On a fresh install with no flags, both offer cards and the combo offer show, the combo
        // has a running animation, and neither icon is done.
        assertEquals(View.VISIBLE, premium.binding.removeAdsCard.getVisibility());
        assertEquals(View.VISIBLE, premium.binding.removeWatermarkCard.getVisibility());
        assertEquals(View.VISIBLE, premium.binding.comboOffer.getVisibility());
        assertNotNull(premium.binding.comboOffer.getAnimation());
        assertFalse(done(premium.binding.removeAdsIcon) || done(premium.binding.removeWatermarkIcon));

        // The flag is set first, then a new activity is built without an intent, so the screen
        // reads the flag on creation. One bought feature hides the combo offer and clears its
        // animation.
        AppUtils.setWatermarkRemoved(app, true);
        premium = Robolectric.buildActivity(PremiumFeaturesActivity.class).setup().get();
        assertTrue(done(premium.binding.removeWatermarkIcon));
        assertFalse(done(premium.binding.removeAdsIcon));
        assertEquals(View.GONE, premium.binding.comboOffer.getVisibility());
        assertNull(premium.binding.comboOffer.getAnimation());

        // The same check with the flags swapped: ads removed, watermark not.
        AppUtils.setWatermarkRemoved(app, false);
        AppUtils.setAdsRemoved(app, true);
        premium = Robolectric.buildActivity(PremiumFeaturesActivity.class).setup().get();
        assertTrue(done(premium.binding.removeAdsIcon));
        assertFalse(done(premium.binding.removeWatermarkIcon));
        assertEquals(View.GONE, premium.binding.comboOffer.getVisibility());
    }

    @Test
    public void eachOfferDialogShowsPriceAndLaterOrCloseDismissIt() {
        PremiumFeaturesActivity premium = open();
        // Each of the three offers gets two passes: "later" dismisses the first dialog, and
        // "close" dismisses a second one opened by clicking again.
        for (View offer : new View[]{premium.binding.removeAdsCard, premium.binding.removeWatermarkCard,
                premium.binding.comboOffer}) {
            Dialog dialog = click(offer);
            assertTrue(dialog.isShowing());
            // The purchase button carries the product's formatted price.
            assertEquals(price(), ((TextView) dialog.findViewById(R.id.purchase_button)).getText().toString());
            dialog.findViewById(R.id.later_button).performClick();
            assertFalse(dialog.isShowing());
            dialog = click(offer);
            dialog.findViewById(R.id.close_button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void boughtOfferSaysSoInsteadOfDialog() {
        PremiumFeaturesActivity premium = open();
        // The flags are set after the screen is open, so the check happens at tap time rather than
        // on create.
        AppUtils.setAdsRemoved(app, true);
        AppUtils.setWatermarkRemoved(app, true);
        Dialog before = ShadowDialog.getLatestDialog();
        for (View offer : new View[]{premium.binding.removeAdsCard, premium.binding.removeWatermarkCard}) {
            // The toast shadow is reset on each pass so that the text read belongs to this tap.
            ShadowToast.reset();
            // No new dialog appears: the latest dialog is still the one from before the taps.
            assertSame(before, click(offer));
            assertEquals("You have already purchased this feature", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void purchaseRunsBillingFlowWhichEndsUnpaid() {
        PremiumFeaturesActivity premium = open();
        Dialog dialog = click(premium.binding.comboOffer);
        // The purchase button dismisses the dialog before the billing flow runs. The flow ends
        // with "Purchase Canceled", leaves both flags unset and the combo visible, and owns
        // nothing.
        dialog.findViewById(R.id.purchase_button).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isAdsRemoved(app) || AppUtils.isWatermarkRemoved(app));
        assertEquals(View.VISIBLE, premium.binding.comboOffer.getVisibility());
        assertTrue(ownedPurchases().isEmpty());
    }

    /** The purchases the billing client holds for this app. */
    private List<Purchase> ownedPurchases() {
        // A separate client is queried, and its callback fills the list. The idle is what lets the
        // callback run; if it has not fired, the list comes back empty.
        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(app).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder().build(),
                (result, purchases) -> owned.addAll(purchases));
        idle(100);
        return owned;
    }

    @Test
    public void reportedRemoveAdsPurchaseIsAcknowledgedAppliedAndLeadsHome() {
        PremiumFeaturesActivity premium = open();
        // Reports an owned "removeads" purchase to the open screen. The idle lets acknowledgement
        // and flag handling run.
        BillingClient.ownForTest(premium, "removeads");
        idle(100);
        assertTrue(ownedPurchases().get(0).isAcknowledged());
        assertTrue(AppUtils.isAdsRemoved(app));
        assertFalse(AppUtils.isWatermarkRemoved(app));
        assertTrue(done(premium.binding.removeAdsIcon));
        assertFalse(done(premium.binding.removeWatermarkIcon));
        assertEquals(View.GONE, premium.binding.comboOffer.getVisibility());
        // Removing ads also broadcasts ImageStorage.CLOSE_ACTION, checked via the app's sent
        // broadcasts.
        assertTrue(adsRemovedSent());

        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_no_ads),
                ((TextView) success.findViewById(R.id.message_text)).getText().toString());
        // Dismissing the success dialog with OK leads on to HomeActivity.
        success.findViewById(R.id.ok_button).performClick();
        assertFalse(success.isShowing());
        idle(100);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    private boolean adsRemovedSent() {
        // Scans every broadcast the app has sent since the test began. Any CLOSE_ACTION counts,
        // including one sent by an earlier step of the same test.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ImageStorage.CLOSE_ACTION.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportedComboAndWatermarkPurchasesSetTheirFlags() {
        PremiumFeaturesActivity premium = open();
        // A watermark-only purchase sets only its own flag and sends no CLOSE_ACTION.
        BillingClient.ownForTest(premium, "removewatermark");
        idle(100);
        assertTrue(AppUtils.isWatermarkRemoved(app) && done(premium.binding.removeWatermarkIcon));
        assertFalse(AppUtils.isAdsRemoved(app) || adsRemovedSent());
        assertEquals(app.getString(R.string.dialog_no_wm), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.message_text)).getText().toString());

        // A later "combo1" purchase also removes ads and sends the broadcast. The success dialog
        // shows the combo message.
        BillingClient.ownForTest(premium, "combo1");
        idle(100);
        assertTrue(AppUtils.isAdsRemoved(app) && done(premium.binding.removeAdsIcon) && adsRemovedSent());
        assertEquals(app.getString(R.string.dialog_combo), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.message_text)).getText().toString());
    }

    @Test
    public void restoreHandlesOwnedPurchasesWithoutSuccessDialog() {
        // The purchase is owned before the screen opens, so only restore can find it.
        BillingClient.ownForTest(app, "combo1");
        PremiumFeaturesActivity premium = open();
        Dialog restore = click(premium.binding.restoreButton);
        // The dialog's restore button dismisses the dialog. After the idle, the combo has set both
        // flags and hidden the combo offer.
        restore.findViewById(R.id.restore_button).performClick();
        assertFalse(restore.isShowing());
        idle(100);
        assertTrue(AppUtils.isAdsRemoved(app) && AppUtils.isWatermarkRemoved(app));
        assertTrue(done(premium.binding.removeAdsIcon) && done(premium.binding.removeWatermarkIcon));
        assertEquals(View.GONE, premium.binding.comboOffer.getVisibility());
        // The latest dialog is still the restore dialog, so restore shows no success dialog.
        assertSame(restore, ShadowDialog.getLatestDialog());
        assertTrue(ownedPurchases().get(0).isAcknowledged());
    }

    @Test
    public void restoreWithoutNetworkShowsNoInternetAndRetryTriesAgain() {
        PremiumFeaturesActivity premium = open();
        network(false);
        // With no network, restore shows the no-internet layout instead of querying.
        click(premium.binding.restoreButton).findViewById(R.id.restore_button).performClick();
        assertEquals(View.VISIBLE, premium.binding.noInternetLayout.getVisibility());
        assertEquals("No internet connection!", premium.binding.noInternetText.getText().toString());

        // Retry while still offline leaves the no-internet layout up.
        premium.binding.retryButton.performClick();
        assertEquals(View.VISIBLE, premium.binding.noInternetLayout.getVisibility());

        network(true);
        // Once online, retry hides the no-internet layout and shows progress until the query
        // finishes within 100 ms.
        premium.binding.retryButton.performClick();
        assertEquals(View.GONE, premium.binding.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, premium.binding.progressLayout.getVisibility());
        idle(100);
        assertEquals(View.GONE, premium.binding.progressLayout.getVisibility());
    }

    @Test
    public void menuOpensContactUsAndFaq() {
        PremiumFeaturesActivity premium = open();
        int[] items = {R.id.action_contact_us, R.id.action_faq};
        Class<?>[] screens = {ContactUsActivity.class, FAQActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu action is fired on the toolbar directly rather than by opening the
            // overflow.
            premium.binding.toolbarBinding.toolbar.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(premium).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Building the target activity from the intent checks that it starts. asSubclass turns
            // the Class<?> element into an Activity class for buildActivity.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }
    }
}
