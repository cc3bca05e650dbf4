/*
 * Shows the quotes of one category named in the starting intent, and can put an interstitial ad in
 * front of leaving the screen. Remote Config values fetched in onCreate decide whether ads run,
 * which network serves them and the minimum gap between ads. Once the fetch succeeds, a banner
 * loads and a 500 ms timer starts loading interstitials. Back presses and AdMob ad-close callbacks
 * both end in continueNavigation, where exitRequested and pendingAction choose the destination.
 * The adapter hands over the binding and quote of the item that asked to save or share, and this
 * activity captures that item as an image after the permission result.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.telberex.adapters.QuotesAdapter;
import com.telberex.binding.AbstractQuoteItemBinding;
import com.telberex.binding.LanguageListBaseBinding;
import com.telberex.common.AppConfig;
import com.telberex.common.QuoteRepository;
import com.telberex.models.Quote;
import com.telberex.utils.AppOpenManager;
import com.telberex.utils.AppUtils;
import com.telberex.utils.ImageStorage;
import com.sis.quotesandstatus.R;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class QuotesListActivity extends AppCompatActivity implements QuotesAdapter.OnQuoteActionListener {

    Activity activity;
    private LanguageListBaseBinding binding;
    QuotesAdapter adapter;
    ArrayList<Quote> quotes = new ArrayList<>();
    public FirebaseRemoteConfig remoteConfig;
    private Timer adTimer;
    private com.google.android.gms.ads.AdView adMobBanner;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView fbBannerAd;
    private InterstitialAd fbInterstitial;
    /**
     * Volatile because the Timer thread reads and writes these flags while the UI thread also
     * changes them. adPending stays true from the start of a load until an interstitial is shown,
     * so the timer starts only one load per shown ad.
     */
    private volatile boolean adPending = false;
    private volatile boolean paused = false;
    /**
     * Set only by a back press; it makes continueNavigation finish the screen instead of opening
     * another one.
     */
    private boolean exitRequested = false;
    /**
     * Only the value "Category" is acted on, in continueNavigation, which resets it to empty
     * before use.
     */
    public String pendingAction = "";
    public int selectedPosition = 0;
    Quote selectedQuote;
    AbstractQuoteItemBinding itemBinding;
    // Loads an interstitial once the configured interval since the last ad has passed
    private TimerTask adCheckTask = new TimerTask() {
        @Override
        public void run() {
            // Example: with adInterval 30000 and the last ad shown 40000 ms ago, 40000 > 30000, so
            // a load starts if none is pending and the screen is not paused.
            if (AppConfig.showAds
                    && System.currentTimeMillis() - AppUtils.getLastAdShownTime(activity) > AppConfig.adInterval
                    && !adPending && !paused) {
                // Set before the ads-removed check, so with ads removed the flag stays true and
                // later ticks do nothing.
                adPending = true;
                if (!AppUtils.isAdsRemoved(activity)) {
                    loadInterstitial();
                }
            }
        }
    };

    /**
     * Returns true if either of two Facebook app packages is installed, and any exception from the
     * second lookup counts as absent. Without either app, the AdMob path is taken even when
     * Facebook ads are configured.
     */
    private boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                activity.getPackageManager().getApplicationInfo("com.facebook.lite", 0);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Called directly from showAdThenContinue when no ad is shown, or by AdClosedListener after an
     * AdMob interstitial closes. An exit request wins over a pending action, and with neither set
     * the method does nothing.
     */
    final void continueNavigation() {
        if (exitRequested) {
            activity.finish();
        } else if (pendingAction.equals("Category")) {
            // Cleared before the intent starts, so a repeated call cannot open the same category
            // twice.
            pendingAction = "";
            Intent intent = new Intent(activity, QuotesListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Reads the quote at selectedPosition, so an index outside the list throws
            // IndexOutOfBoundsException.
            intent.putExtra("CatID", quotes.get(selectedPosition).getCategoryId());
            intent.putExtra("CatName", quotes.get(selectedPosition).getCategoryName());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes through continueNavigation,
        // possibly only after an interstitial is dismissed.
        exitRequested = true;
        showAdThenContinue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotes_list);
        activity = this;

        // The layout's status-bar view is made visible only on API 19 exactly.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        Toast.makeText(activity, "Tap to change background", Toast.LENGTH_SHORT).show();

        String catID = getIntent().getStringExtra("CatID");
        String catName = getIntent().getStringExtra("CatName");

        binding.toolbarBinding.tvTitle.setText(catName);
        binding.toolbarBinding.btnBack.setOnClickListener(this::onBackButtonClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        QuoteRepository quoteRepository = new QuoteRepository(activity);
        quotes.addAll(quoteRepository.getQuotes(catID));
        adapter = new QuotesAdapter(quotes, activity, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible row index is above 5:
                // row 6 shows it and row 5 hides it.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    binding.fabEnglish.show();
                } else {
                    binding.fabEnglish.hide();
                }
            }
        });

        binding.fabEnglish.setOnClickListener(this::onScrollTopClick);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // With the XML defaults set, getString returns these values until a fetched config is
        // activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config);

        // With ads removed nothing is fetched, so this screen never starts a banner or the ad
        // timer.
        if (!AppUtils.isAdsRemoved(activity)) {
            fetchRemoteConfig();
        }

    }

    private void onBackButtonClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        onBackPressed();
    }

    private void onScrollTopClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        binding.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * The listener is attached after loadAd is called; this runs on the UI thread because
     * loadInterstitial posts it there.
     */
    private void loadFbInterstitial() {
        fbInterstitial.loadAd();
        fbInterstitial.setAdListener(new InterstitialDismissListener(this));
    }

    private void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // AdClosedListener calls continueNavigation when the ad closes, which completes the
        // navigation that showAdThenContinue deferred.
        adMobInterstitial.setAdListener(new AdClosedListener(this));
    }

    private void onRemoteConfigFetched(Task task) {
        // On a failed fetch nothing here changes, so AppConfig keeps its earlier values and no
        // banner or timer starts.
        if (task.isSuccessful()) {
            remoteConfig.activate();
            AppConfig.showAds = remoteConfig.getString("show").equalsIgnoreCase("true");
            // The value is compared against differences of currentTimeMillis, so it is read as
            // milliseconds. A non-numeric value makes parseLong throw before the banner and timer
            // start.
            AppConfig.adInterval = Long.parseLong(remoteConfig.getString("duration"));
            AppConfig.useFacebookAds = remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook");
            AppConfig.useFacebookNativeAds = remoteConfig.getString("native_ad_network_bqas").equalsIgnoreCase("facebook");
            if (!AppUtils.isAdsRemoved(activity)) {
                loadBanner();
                adTimer = new Timer("QuotesListActivity");
                // The first check runs 500 ms after scheduling, then every 500 ms on the Timer's
                // own thread, until onDestroy cancels it.
                adTimer.schedule(adCheckTask, 500, 500);
            }
        }
    }

    private void loadBanner() {
        // The Facebook banner goes into banner_container, which becomes visible only once an ad
        // loads.
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            fbBannerAd = new AdView(activity, getResources().getString(R.string.fb_quote_list_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            fbBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(getString(R.string.gl_quote_list_banner));
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adMobBanner.loadAd(adRequest);
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The AdMob banner is added to binding.adView only after it loads, and a
                    // failed load leaves the container empty.
                    binding.adView.removeAllViews();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.removeAllViews();
                    binding.adView.addView(adMobBanner);
                }
            });
        }
    }

    @SuppressLint("InflateParams")
    private void fetchRemoteConfig() {
        // 3600 is the minimum fetch interval in seconds, so cached values up to an hour old can be
        // reused. The listener is tied to this activity and is dropped when the activity stops.
        remoteConfig.fetch(3600)
                .addOnCompleteListener(this, this::onRemoteConfigFetched);
    }

    /**
     * Runs on the Timer thread. It only builds the ad object here and posts the actual load to the
     * UI thread, and each call replaces the previous interstitial object.
     */
    private void loadInterstitial() {
        Runnable runnable;
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            fbInterstitial = new InterstitialAd(activity, getResources().getString(R.string.fb_quote_list_inter));
            runnable = this::loadFbInterstitial;
        } else {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getString(R.string.gl_quote_list_inter));
            runnable = this::loadAdMobInterstitial;
        }
        runOnUiThread(runnable);
    }

    /**
     * Draws the view at its current size into a new bitmap. A view with zero width or height makes
     * createBitmap throw, and shareImageFromView catches that.
     */
    private static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(
            view.getWidth(),
            view.getHeight(),
            Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);

        return returnedBitmap;
    }

    @Override
    public void onSavePermissionNeeded(AbstractQuoteItemBinding quoteItemBinding, Quote quote) {
        // Stored for onRequestPermissionsResult, which acts on whichever item asked last.
        itemBinding = quoteItemBinding;
        selectedQuote = quote;
    }

    @Override
    public void onSharePermissionNeeded(AbstractQuoteItemBinding quoteItemBinding, Quote quote) {
        itemBinding = quoteItemBinding;
        selectedQuote = quote;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Request code 1234 leads to the save path and 1235 to the share path. Both need every
            // permission from AppConfig.getPermissions to be granted.
            if (requestCode == 1234) {
                if (adapter.hasPermissions(activity, AppConfig.getPermissions())) {
                    Bundle params = new Bundle();
                    params.putString("bqs_save", "bqs_save");
                    FirebaseAnalytics.getInstance(activity).logEvent("bqs_save", params);

                    AppConfig.permissionGranted = true;
                    // The watermark is visible only during the capture and is hidden right after,
                    // so it appears in the saved image but not on screen.
                    if (!AppUtils.isWatermarkRemoved(activity)) {
                        itemBinding.tvQuotesWatermark.setVisibility(View.VISIBLE);
                    }
                    if (ImageStorage.saveViewAsImage(activity, itemBinding.layoutQuotesParentView, selectedQuote.getId() + ".jpg")) {
                        itemBinding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                        itemBinding.tvSaveQuote.setText("Saved");
                    }
                    itemBinding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                }
            } else if (requestCode == 1235) {
                if (adapter.hasPermissions(activity, AppConfig.getPermissions())) {

                    AppConfig.permissionGranted = true;
                    if (!AppUtils.isWatermarkRemoved(activity)) {
                        itemBinding.tvQuotesWatermark.setVisibility(View.VISIBLE);
                    }
                    if (activity instanceof QuotesListActivity) {
                        ((QuotesListActivity) activity).shareImageFromView(itemBinding.layoutQuotesParentView);
                    } else if (activity instanceof LikedQuotesActivity) {
                        ((LikedQuotesActivity) activity).shareImageFromView(itemBinding.layoutQuotesParentView);
                    }
                    itemBinding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as itemBinding still being null because no item asked, is printed
            // and ignored.
            e.printStackTrace();
        }
    }

    public void shareText(String text) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Request code 100 is passed, but onActivityResult only calls super, so the result goes
        // unused.
        startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.app_name)), 100);
    }

    /**
     * Shows a ready interstitial from the configured network if at least adInterval ms have passed
     * since the last ad, and otherwise navigates at once. Example: with interval 30000 and elapsed
     * 20000, no ad is shown and continueNavigation runs now. When an ad is shown, navigation is
     * left to the listener attached at load time.
     */
    public void showAdThenContinue() {
        long elapsed = System.currentTimeMillis() - AppUtils.getLastAdShownTime(activity);

        // When Facebook is chosen but its ad is not ready, control falls through to
        // continueNavigation without trying AdMob.
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            if (elapsed > AppConfig.adInterval && fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                // Clearing adPending lets the timer load the next interstitial, and recording the
                // time restarts the interval. App-open ads stay off until a close listener allows
                // them again.
                adPending = false;
                AppOpenManager.canShowAppOpenAd = false;
                AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
                return;
            }
        } else if (elapsed > AppConfig.adInterval && adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            adPending = false;
            AppOpenManager.canShowAppOpenAd = false;
            AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
            return;
        }


        continueNavigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        // Cancelling stops the Timer thread, so ticks cannot load ads after the screen is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
        // While paused, the timer starts no new interstitial loads.
        paused = true;
    }

    @Override
    protected void onResume() {
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
        super.onResume();
        paused = false;
    }

    @SuppressLint("SetWorldReadable")
    public void shareImageFromView(View v) {
        try {
            Bitmap bitmap = captureView(v);
            // Each share writes a new file in the app cache, named by the current time.
            File imgFile = new File(getCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality value has no effect on the output.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            imgFile.setReadable(true, false);

            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app.
            intentShareFile.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imgFile));

            intentShareFile.setType("image/*");

            startActivityForResult(Intent.createChooser(intentShareFile, getResources().getString(R.string.app_name)), 100);

            // handleSharedFile runs right after the chooser starts, not after the share completes.
            ImageStorage.handleSharedFile(activity, imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
