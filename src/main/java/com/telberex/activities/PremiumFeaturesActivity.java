/*
 * Screen for buying three one-time in-app products through the Play Billing client: ad removal,
 * watermark removal, and a combo that grants both. onCreate draws the cards from flags stored
 * through AppUtils, then startBillingSetup connects and fills three price fields that the purchase
 * dialogs later print on their buttons. A purchase button in a dialog calls startPurchase, which
 * connects again if needed, queries that one product and launches the billing flow; the result
 * comes back in onPurchasesUpdated. New purchases and restored ones (from queryPurchasesAsync)
 * both go through handlePurchases, which acknowledges them, stores the flags and updates the
 * cards, but only new purchases show the success dialog and log an analytics event.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telberex.binding.AbstractInAppDialogBinding;
import com.telberex.binding.AbstractInAppDialogLinearBinding;
import com.telberex.binding.AbstractInAppDialogRelativeBinding;
import com.telberex.binding.AbstractInAppRateDialogBinding;
import com.telberex.binding.DialogSuccessInAppBinding;
import com.telberex.binding.InAppPurchaseBaseBinding;
import com.telberex.utils.AppUtils;
import com.telberex.utils.ImageStorage;
import com.telberex.utils.NetworkUtils;
import com.sis.quotesandstatus.R;

import java.util.List;

/**
 * Implements PurchasesUpdatedListener because startBillingSetup registers this activity as the
 * billing client's listener, so every billing-flow result arrives in onPurchasesUpdated.
 */
public class PremiumFeaturesActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Always this same instance, used as the Context for stored flags, dialogs, intents and
     * sounds.
     */
    Activity activity;

    /**
     * Created only when neither feature is owned, so both stay null otherwise;
     * stopButtonAnimation's try blocks catch the exception that a null animation then throws.
     */
    Animation zoomInAnimation, zoomOutAnimation;

    /**
     * Formatted prices that the product-details query in startBillingSetup fills in
     * asynchronously. Until that answer arrives, or if the connection fails, they stay empty and a
     * dialog button reads just "Premium Upgrade " with no price.
     */
    String removeAdsPrice = "";
    String comboPrice = "";
    String removeWatermarkPrice = "";

    /**
     * Built in startBillingSetup, which onCreate calls, so every later use assumes onCreate has
     * already run; the connection is closed in onDestroy.
     */
    private BillingClient billingClient;

    InAppPurchaseBaseBinding binding;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_features);
        activity = this;

        binding.toolbarBinding.tvTitle.setText("Premium Features");
        binding.toolbarBinding.btnBack.setOnClickListener(this::onBackClicked);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.removeAdsCard.setOnClickListener(this::onRemoveAdsClicked);
        binding.removeWatermarkCard.setOnClickListener(this::onRemoveWatermarkClicked);
        binding.comboOffer.setOnClickListener(this::onComboClicked);
        binding.restoreButton.setOnClickListener(this::onRestoreClicked);

        // Owning either feature hides the combo offer, and each owned feature's card switches to
        // the done icon and a fixed background color, matching what the purchase handlers do after
        // buying.
        if (AppUtils.isAdsRemoved(activity)) {
            binding.comboOffer.setVisibility(View.GONE);
            binding.removeAdsCard.setCardBackgroundColor(
                    Color.parseColor("#47C9A2"));
            binding.removeAdsIcon.setImageResource(R.drawable.ic_in_app_done);
        }

        if (AppUtils.isWatermarkRemoved(activity)) {
            binding.comboOffer.setVisibility(View.GONE);
            binding.removeWatermarkCard.setCardBackgroundColor(
                    Color.parseColor("#47C9A2"));
            binding.removeWatermarkIcon.setImageResource(R.drawable.ic_in_app_done);
        }

        // The pulse loop runs only when nothing is owned. Only zoomOut is actually started here,
        // and each animation's end listener starts the other one, so the card keeps alternating
        // until stopButtonAnimation removes both listeners.
        if (!AppUtils.isAdsRemoved(activity) && !AppUtils.isWatermarkRemoved(activity)) {

            zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
            binding.comboOffer.setAnimation(zoomInAnimation);
            binding.comboOffer.setAnimation(zoomOutAnimation);
            binding.comboOffer.startAnimation(zoomOutAnimation);

            zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.comboOffer.startAnimation(zoomOutAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.comboOffer.startAnimation(zoomInAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


        // Billing is set up after the UI state is in place; the price fields and purchase delivery
        // depend on this connection.
        startBillingSetup();


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_premium_features, menu);
        return true;
    }


    /**
     * Closes the billing connection that startBillingSetup opened; a purchase started later
     * through startPurchase calls startConnection on this same client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Both menu items play the tap sound and open their screen with FLAG_ACTIVITY_CLEAR_TOP, which
     * closes any activities above an existing instance of that screen in the task. Every item,
     * handled or not, is then passed to the superclass, whose return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_contact_us:
                playButtonTapSound(R.raw.button_tap);
                intent = new Intent(activity, ContactUsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.action_faq:
                playButtonTapSound(R.raw.button_tap);
                intent = new Intent(activity, FAQActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackClicked(View view) {
        playButtonTapSound(R.raw.button_tap);
        onBackPressed();
    }

    /**
     * The purchase dialog opens only while the ads flag is unset; otherwise a toast reports the
     * item as already purchased.
     */
    private void onRemoveAdsClicked(View view) {
        playButtonTapSound(R.raw.button_tap);
        if (!AppUtils.isAdsRemoved(activity)) {
            showRemoveAdsDialog();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.in_app_already_purchased), Toast.LENGTH_SHORT).show();

        }
    }

    private void onRemoveWatermarkClicked(View view) {
        playButtonTapSound(R.raw.button_tap);
        if (!AppUtils.isWatermarkRemoved(activity)) {
            showRemoveWatermarkDialog();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.in_app_already_purchased), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * No ownership check here: the combo card is hidden once either feature is owned, so it can
     * normally only be tapped while both are missing.
     */
    private void onComboClicked(View view) {
        playButtonTapSound(R.raw.button_tap);
        showComboOfferDialog();
    }

    private void onRestoreClicked(View view) {
        playButtonTapSound(R.raw.button_tap);
        showRestoreDialog();
    }

    /**
     * The later and close buttons of each dialog only play the sound and dismiss; they do not
     * start anything.
     */
    private void onComboLaterClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onComboCloseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    /**
     * The product ID passed to startPurchase must match an ID that handlePurchases checks, or a
     * finished purchase changes no flag.
     */
    private void onComboPurchaseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
        startPurchase("combo1");
    }

    private void onRemoveAdsLaterClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onRemoveAdsCloseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onRemoveAdsPurchaseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
        startPurchase("removeads");
    }

    private void onRemoveWatermarkLaterClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onRemoveWatermarkCloseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onRemoveWatermarkPurchaseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
        startPurchase("removewatermark");
    }

    private void onRestoreCloseClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();
    }

    /**
     * Restoring needs a network; without one, the no-internet layout with its retry button is
     * shown instead, using the "No internet connection!" text.
     */
    private void onRestoreConfirmClicked(Dialog dialog, View v) {
        playButtonTapSound(R.raw.button_tap);
        dialog.dismiss();

        if (NetworkUtils.isNetworkAvailable(activity)) {
            restorePurchases();
        } else {
            showConnectionError(false);
        }
    }

    /**
     * Shows the progress layout before restoring. It is hidden again when the client is not ready,
     * when the query returns no purchases, or when a handler processes a PURCHASED item.
     */
    private void onRetryClicked(View v) {
        playButtonTapSound(R.raw.button_tap);
        binding.noInternetLayout.setVisibility(View.GONE);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            binding.progressLayout.setVisibility(View.VISIBLE);
            restorePurchases();
        } else {
            showConnectionError(false);
        }
    }


    /**
     * Runs however the success dialog is closed, and opens HomeActivity with
     * FLAG_ACTIVITY_CLEAR_TOP so activities above an existing Home in the task are closed.
     */
    private void onSuccessDialogDismissed(DialogInterface dialog) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Builds the client with pending purchases enabled and this activity as the purchase listener,
     * then connects. Only an OK setup queries the three INAPP products; each returned detail's
     * one-time formatted price goes into the field that matches its product ID, and any other ID
     * is ignored. The fields are written inside runOnUiThread, the same thread the dialogs read
     * them on.
     */
    private void startBillingSetup() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                int billingResponse = billingResult.getResponseCode();

                if (billingResponse == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                            .setProductList(CollectionUtils.listOf(new QueryProductDetailsParams.Product[]{
                                    QueryProductDetailsParams.Product.newBuilder().setProductId("removeads").setProductType(BillingClient.ProductType.INAPP).build(),
                                    QueryProductDetailsParams.Product.newBuilder().setProductId("removewatermark").setProductType(BillingClient.ProductType.INAPP).build(),
                                    QueryProductDetailsParams.Product.newBuilder().setProductId("combo1").setProductType(BillingClient.ProductType.INAPP).build(),
                            })).build(), new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                            runOnUiThread(() -> {
                                if (!list.isEmpty()) {

                                    for (ProductDetails skuDetails : list) {
                                        if (skuDetails.getProductId().equals("removeads")) {
                                            removeAdsPrice = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        } else if (skuDetails.getProductId().equals("removewatermark")) {
                                            removeWatermarkPrice = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        } else if (skuDetails.getProductId().equals("combo1")) {
                                            comboPrice = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        }

                                    }
                                }

                            });
                        }
                    });


                }


            }

            // Only hides the progress layout and does not reconnect; startPurchase reconnects when
            // the client is not ready.
            @Override
            public void onBillingServiceDisconnected() {
                binding.progressLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Sends each purchase to exactly one handler, checked in the order removeads, removewatermark,
     * combo1, so a purchase listing several of these IDs reaches only the first match.
     * stopButtonAnimation then runs for any list, even when no purchase matched, and hides the
     * combo card. Example: a restore returning one "removewatermark" purchase calls the watermark
     * handler and then hides the combo card.
     */
    void handlePurchases(List<Purchase> purchases, boolean fromPurchase) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains("removeads")) {
                handleRemoveAdsPurchase(purchase, fromPurchase);
            } else if (purchase.getProducts().contains("removewatermark")){
                handleRemoveWatermarkPurchase(purchase, fromPurchase);

            } else if (purchase.getProducts().contains("combo1")){
                handleComboPurchase(purchase, fromPurchase);

            }
        }
        stopButtonAnimation();

    }

    /**
     * The listeners are cleared before clearAnimation so that an end callback fired by clearing
     * cannot start the other animation again and restart the loop.
     */
    private void stopButtonAnimation() {
        try {
            zoomInAnimation.setAnimationListener(null);
        } catch (Exception e) {
        }
        try {
            zoomOutAnimation.setAnimationListener(null);
        } catch (Exception e) {
        }
        binding.comboOffer.clearAnimation();
        binding.comboOffer.setVisibility(View.GONE);
    }

    /**
     * Acts only on the PURCHASED state, so a pending purchase changes nothing yet. An
     * unacknowledged purchase gets an acknowledge request, but the flags are stored right after
     * that request is sent, without waiting for its callback.
     */
    private void handleComboPurchase(Purchase purchase, boolean fromPurchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                    }
                });
            }

            // The combo grants both features, so both flags are set.
            AppUtils.setWatermarkRemoved(activity, true);
            AppUtils.setAdsRemoved(activity, true);

            binding.progressLayout.setVisibility(View.GONE);
            // Broadcasts ImageStorage.CLOSE_ACTION to any registered receivers; the ads handler
            // sends the same broadcast, the watermark handler does not.
            sendBroadcast(new Intent(ImageStorage.CLOSE_ACTION));

            binding.removeWatermarkCard.setCardBackgroundColor(
                    getResources().getColor(R.color.suceess_dialog));
            binding.removeWatermarkIcon.setImageResource(R.drawable.ic_in_app_done);
            binding.removeAdsCard.setCardBackgroundColor(
                    getResources().getColor(R.color.suceess_dialog));
            binding.removeAdsIcon.setImageResource(R.drawable.ic_in_app_done);


            // Only purchases from the billing flow (fromPurchase true) show the success dialog,
            // which leads to HomeActivity when dismissed, and log the analytics event; restored
            // purchases update the screen silently.
            if (fromPurchase) {
                showSuccessDialog(getResources().getString(R.string.dialog_combo));
                Bundle bundle = new Bundle();
                bundle.putString("bqs_combo_purchased", "bqs_combo_purchased");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_combo_purchased", bundle);
            }
        }
    }

    /**
     * Same steps as the combo handler, but it sets only the watermark flag and sends no broadcast.
     */
    private void handleRemoveWatermarkPurchase(Purchase purchase, boolean fromPurchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                    }
                });
            }

            AppUtils.setWatermarkRemoved(activity, true);
            binding.progressLayout.setVisibility(View.GONE);
            binding.removeWatermarkCard.setCardBackgroundColor(
                    getResources().getColor(R.color.suceess_dialog));
            binding.removeWatermarkIcon.setImageResource(R.drawable.ic_in_app_done);

            if (fromPurchase) {
                showSuccessDialog(getResources().getString(R.string.dialog_no_wm));
                Bundle bundle = new Bundle();
                bundle.putString("bqs_remove_watermark_purchased", "bqs_remove_watermark_purchased");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_remove_watermark_purchased", bundle);
            }
        }
    }

    /**
     * Same steps as the combo handler, but it sets only the ads flag and updates only the ads
     * card.
     */
    private void handleRemoveAdsPurchase(Purchase purchase, boolean fromPurchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                    }
                });
            }

            binding.progressLayout.setVisibility(View.GONE);
            AppUtils.setAdsRemoved(activity, true);
            sendBroadcast(new Intent(ImageStorage.CLOSE_ACTION));
            binding.removeAdsCard.setCardBackgroundColor(
                    getResources().getColor(R.color.suceess_dialog));
            binding.removeAdsIcon.setImageResource(R.drawable.ic_in_app_done);

            if (fromPurchase) {
                showSuccessDialog(getResources().getString(R.string.dialog_no_ads));
                Bundle bundle = new Bundle();
                bundle.putString("bqs_remove_ad_purchased", "bqs_remove_ad_purchased");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_remove_ad_purchased", bundle);
            }
        }
    }


    /**
     * Restores only when the client is already connected, with no reconnect attempt. A non-empty
     * list of owned INAPP purchases goes to handlePurchases with fromPurchase false, so no success
     * dialog appears. An empty list or a client that is not ready just hides the progress layout,
     * and an exception thrown by the query call is caught with no effect.
     */
    private void restorePurchases() {
        if (billingClient.isReady()) {
            try {
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                        if (!list.isEmpty()) {
                            handlePurchases(list, false);
                        } else {
                            binding.progressLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else {
            binding.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Launches at once if connected; otherwise it opens a new connection with its own state
     * listener, launches only on an OK setup, and shows the debug message in a toast on failure. A
     * disconnect during this setup does nothing.
     */
    public void startPurchase(final String sku) {
        if (billingClient.isReady()) {
            launchPurchaseFlow(sku);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        launchPurchaseFlow(sku);
                    } else {
                        Toast.makeText(getApplicationContext(), "Error " +
                                billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Queries details for just this product and handles the answer on the UI thread. OK with at
     * least one detail launches the billing flow with the first entry, and the return skips the
     * toast. OK with an empty list shows "Purchase Item not Found", and any other code shows the
     * debug message. Example: sku "combo1" returning one ProductDetails launches with list.get(0),
     * and the result comes back in onPurchasesUpdated.
     */
    private void launchPurchaseFlow(String sku) {
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(CollectionUtils.listOf(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build())).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                runOnUiThread(() -> {
                    Toast toast;

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        if (!list.isEmpty()) {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionUtils.listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(list.get(0)).build()))
                                        .build();
                                billingClient.launchBillingFlow(PremiumFeaturesActivity.this, billingFlowParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            toast = Toast.makeText(getApplicationContext(),
                                    "Purchase Item not Found", Toast.LENGTH_SHORT);
                        }
                    } else {
                        toast = Toast.makeText(getApplicationContext(), " Error " +
                                billingResult.getDebugMessage(), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                });

            }
        });

    }

    /**
     * Each offer dialog follows the same pattern: a tap on the background dismisses it, and the
     * card gets a null listener. Setting a null click listener still makes the card clickable, so
     * a tap on it is consumed there rather than handled by a view behind it.
     */
    @SuppressLint("SetTextI18n")
    private void showComboOfferDialog() {

        AbstractInAppDialogBinding bindingComboDialog;

        bindingComboDialog = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_in_app_combo_offer, null, false);

        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(bindingComboDialog.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        bindingComboDialog.dialogBackground.setOnClickListener(view -> dialog.dismiss());

        bindingComboDialog.dialogCard.setOnClickListener(null);

        // Shows whatever comboPrice holds when the dialog opens; a price that arrives later does
        // not update an already open dialog.
        bindingComboDialog.purchaseButton.setText("Premium Upgrade " + comboPrice);

        bindingComboDialog.laterButton.setOnClickListener(view -> onComboLaterClicked(dialog, view));
        bindingComboDialog.closeButton.setOnClickListener(view -> onComboCloseClicked(dialog, view));
        bindingComboDialog.purchaseButton.setOnClickListener(view -> onComboPurchaseClicked(dialog, view));

    }

    /**
     * The restore button calls onRestoreConfirmClicked, which checks the network before calling
     * restorePurchases.
     */
    private void showRestoreDialog() {
        AbstractInAppRateDialogBinding bindingRestoreDialog;
        bindingRestoreDialog = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.dialog_in_app_restore, null, false);
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(bindingRestoreDialog.getRoot());
        dialog.setCancelable(true);
        dialog.show();
        bindingRestoreDialog.dialogBackground.setOnClickListener(view -> dialog.dismiss());
        bindingRestoreDialog.dialogCard.setOnClickListener(null);
        bindingRestoreDialog.closeButton.setOnClickListener(view -> onRestoreCloseClicked(dialog, view));
        bindingRestoreDialog.restoreButton.setOnClickListener(view -> onRestoreConfirmClicked(dialog, view));

    }

    /**
     * Same layout pattern as the combo dialog, with the watermark price and the removewatermark
     * purchase.
     */
    @SuppressLint("SetTextI18n")
    private void showRemoveWatermarkDialog() {
        AbstractInAppDialogRelativeBinding bindingRemoveWatermarkDialog;
        bindingRemoveWatermarkDialog = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_in_app_remove_watermark, null, false);

        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(bindingRemoveWatermarkDialog.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        bindingRemoveWatermarkDialog.dialogBackground.setOnClickListener(view -> dialog.dismiss());
        bindingRemoveWatermarkDialog.dialogCard.setOnClickListener(null);
        bindingRemoveWatermarkDialog.purchaseButton.setText("Premium Upgrade " + removeWatermarkPrice);
        bindingRemoveWatermarkDialog.laterButton.setOnClickListener(view -> onRemoveWatermarkLaterClicked(dialog, view));
        bindingRemoveWatermarkDialog.closeButton.setOnClickListener(view -> onRemoveWatermarkCloseClicked(dialog, view));
        bindingRemoveWatermarkDialog.purchaseButton.setOnClickListener(view -> onRemoveWatermarkPurchaseClicked(dialog, view));

    }

    /**
     * Because of the dismiss listener, every way of closing this dialog (close, OK, back, or a
     * touch outside) moves on to HomeActivity.
     */
    private void showSuccessDialog(String message) {
        DialogSuccessInAppBinding bindingSuccessDialog;
        bindingSuccessDialog = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_success_in_app, null, false);
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(bindingSuccessDialog.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        bindingSuccessDialog.messageText.setText(message);

        dialog.setOnDismissListener(this::onSuccessDialogDismissed);

        bindingSuccessDialog.closeButton.setOnClickListener(view -> dialog.dismiss());
        bindingSuccessDialog.okButton.setOnClickListener(view -> dialog.dismiss());
        bindingSuccessDialog.dialogCard.setOnClickListener(null);
    }

    /**
     * Unlike the combo and watermark dialogs, this one also explicitly enables cancel on an
     * outside touch.
     */
    private void showRemoveAdsDialog() {
        AbstractInAppDialogLinearBinding bindingRemoveAdsDialog;
        bindingRemoveAdsDialog = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.dialog_in_app_remove_ads, null, false);
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(bindingRemoveAdsDialog.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        bindingRemoveAdsDialog.dialogBackground.setOnClickListener(view -> dialog.dismiss());
        bindingRemoveAdsDialog.dialogCard.setOnClickListener(null);
        bindingRemoveAdsDialog.purchaseButton.setText("Premium Upgrade " + removeAdsPrice);

        bindingRemoveAdsDialog.laterButton.setOnClickListener(view -> onRemoveAdsLaterClicked(dialog, view));
        bindingRemoveAdsDialog.closeButton.setOnClickListener(view -> onRemoveAdsCloseClicked(dialog, view));
        bindingRemoveAdsDialog.purchaseButton.setOnClickListener(view -> onRemoveAdsPurchaseClicked(dialog, view));
    }

    /**
     * checkReload picks the text: true shows "Connection Problem!", false "No internet
     * connection!". Each call sets the retry listener again and shows the layout until
     * onRetryClicked hides it.
     */
    @SuppressLint("SetTextI18n")
    public void showConnectionError(boolean checkReload) {
        binding.noInternetLayout.setVisibility(View.VISIBLE);

        if (checkReload) {
            binding.noInternetText.setText("Connection Problem!");
        } else {
            binding.noInternetText.setText("No internet connection!");
        }
        binding.retryButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * OK with a non-null list handles the purchases as new (fromPurchase true). A user cancel
     * shows "Purchase Canceled", and any other result, including OK with a null list, shows the
     * debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases, true);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " +
                    billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Plays only while the sound setting is on. Each tap creates its own MediaPlayer and releases
     * it on completion, so quick taps play on separate players. MediaPlayer.create returns null on
     * failure, and the exception that follows is caught and printed.
     */
    private void playButtonTapSound(int sound) {
        if (AppUtils.isSoundEnabled(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, sound);

            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, sound);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
