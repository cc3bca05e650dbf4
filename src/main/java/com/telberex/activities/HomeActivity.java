/*
 * Runs the app's home screen: a two-column category grid with search, a side drawer of menu
 * actions, an exit dialog carrying a native ad, and banner and interstitial ads from either Google
 * Mobile Ads or the Facebook Audience Network SDK, chosen by remote config. onCreate wires the
 * views, then starts the remote config fetch, the billing connection, the in-app update check and
 * version reporting. A successful fetch sets the AppConfig ad flags and starts the banner, the
 * native ad and a 500 ms timer that preloads the home interstitial once the ad interval has
 * passed. Menu taps store a destination in currentScreen and call navigateWithAd, which either
 * shows the loaded interstitial and leaves AdMobExitListener or FbExitAdListener to call
 * openSelectedScreen when it closes, or calls openSelectedScreen at once. The timer thread and the
 * UI thread share adPending, paused and the interstitial fields, and AppUtils keeps the last-ad
 * time that both sides compare with the interval.
 */
package com.telberex.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.telberex.adapters.CategoryAdapter;
import com.telberex.binding.ExitDialogBinding;
import com.telberex.binding.ExitPopupBinding;
import com.telberex.binding.HomeBinding;
import com.telberex.binding.PermissionDialogBinding;
import com.telberex.common.AppConfig;
import com.telberex.common.QuoteRepository;
import com.telberex.models.Category;
import com.telberex.models.VersionResponse;
import com.telberex.network.RetrofitClient;
import com.telberex.network.RetrofitInterfaces;
import com.telberex.utils.AppOpenManager;
import com.telberex.utils.AppUtils;
import com.telberex.utils.ImageStorage;
import com.telberex.utils.NetworkUtils;
import com.sis.quotesandstatus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PurchasesUpdatedListener because setupBilling registers this activity as the billing
 * client's purchase listener; unlocks are restored through the purchase query made in
 * setupBilling.
 */
public class HomeActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Inflated from the Google popup layout in onRemoteConfigFetched, filled by
     * populateGoogleNativeAd and moved into each new exit dialog by showExitDialog; it stays null
     * when ads are removed or the Facebook native path is chosen.
     */
    private UnifiedNativeAdView nativeAdView;
    /**
     * Most recently loaded Google native ad; it is destroyed and set to null when the exit dialog
     * is dismissed without exiting, and a fresh one is then requested.
     */
    private UnifiedNativeAd googleNativeAd;
    /**
     * Facebook native ad for the exit dialog; like googleNativeAd it is destroyed, nulled and
     * reloaded each time the dialog is dismissed without exiting.
     */
    private com.facebook.ads.NativeAd fbNativeAd;
    /**
     * Created and added to banner_container by loadBannerAd on the Facebook path; destroyAds
     * destroys it, detaches it and sets it to null so the next drawer close can add a new one.
     */
    private com.facebook.ads.AdView fbBannerAd;
    /**
     * Shown by onActivityResult when the user returns from a social page chooser started with
     * request code 100.
     */
    private com.google.android.gms.ads.InterstitialAd shareInterstitial;
    /**
     * Volatile because loadHomeInterstitial assigns it on the Timer thread that runs adTask, while
     * navigateWithAd reads it on the UI thread.
     */
    private volatile com.google.android.gms.ads.InterstitialAd homeInterstitial;
    private com.facebook.ads.InterstitialAd fbShareInterstitial;
    /**
     * Volatile for the same reason as homeInterstitial: assigned from the timer thread, read and
     * shown from the UI thread.
     */
    private volatile com.facebook.ads.InterstitialAd fbHomeInterstitial;
    Dialog exitDialog;
    /**
     * Created only on Lollipop and later by setupInAppUpdate; onDestroy checks it for null before
     * unregistering installStateListener.
     */
    AppUpdateManager appUpdateManager;
    InstallStateUpdatedListener installStateListener;
    private BillingClient billingClient;
    /**
     * Registered for ImageStorage.CLOSE_ACTION in onCreate and unregistered in onDestroy; both
     * calls swallow exceptions.
     */
    BroadcastReceiver closeReceiver;
    private HomeBinding mainBinding;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Created only after a successful config fetch while ads are not removed; onDestroy cancels it
     * so adTask stops running against a destroyed activity.
     */
    private Timer adTimer;
    CategoryAdapter categoryAdapter;
    /**
     * The adapter holds this same list, so every change here is followed by
     * categoryAdapter.refreshList(); openSelectedScreen reads an entry from it by selectedIndex.
     */
    ArrayList<Category> categoryList = new ArrayList<>();

    /**
     * Destination chosen before navigateWithAd runs. The value "ExitApp" switches both
     * interstitial listeners into the exit flow, and a value not listed in openSelectedScreen's
     * switch opens nothing.
     */
    public String currentScreen = "";
    /**
     * Set to true when closeReceiver handles a close broadcast.
     */
    boolean adReceiverFired;
    /**
     * Index into categoryList used for the "CatList" destination; -1 makes openSelectedScreen
     * return without starting anything.
     */
    public int selectedIndex = 0;
    /**
     * Set by adTask before it requests a home interstitial so the 500 ms ticks do not start
     * further loads; only navigateWithAd clears it, at the moment it shows an ad.
     */
    private volatile boolean adPending = false;
    /**
     * Mirrors onResume and onPause so adTask starts no interstitial loads while the activity is in
     * the background; volatile because the Timer thread reads it.
     */
    private volatile boolean paused = false;
    ExitPopupBinding exitBinding;
    Activity activity;


    @SuppressLint("InflateParams")
    private void fetchRemoteConfig() {
        // fetch(3600L) lets values cached within the last hour be reused instead of fetching;
        // binding the listener to this activity ties the callback to the activity's lifecycle.
        remoteConfig.fetch(3600L).addOnCompleteListener(this, task -> onRemoteConfigFetched(task));
    }

    /**
     * Applies the fetched remote config values.
     */
    private void onRemoteConfigFetched(Task fetchTask) {
        // When the fetch fails nothing is applied: AppConfig keeps its current values, no ads are
        // loaded and adTimer is never created.
        if (fetchTask.isSuccessful()) {
            remoteConfig.activate();
            // Facebook is chosen only when the value equals "facebook" ignoring case; any other
            // value selects Google.
            AppConfig.useFacebookAds = remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook");
            AppConfig.useFacebookNativeAds = remoteConfig.getString("native_ad_network_bqas").equalsIgnoreCase("facebook");
            // showAds is read only by adTask, so when it is false no home interstitial is loaded
            // and navigateWithAd opens screens directly; banners and native ads below do not
            // depend on it.
            AppConfig.showAds = remoteConfig.getString("show").equalsIgnoreCase("true");
            // Parsed as milliseconds, because adTask and navigateWithAd compare it with
            // differences of currentTimeMillis; for example "60000" spaces home interstitials at
            // least a minute apart. A non-numeric value makes parseLong throw
            // NumberFormatException out of this callback.
            AppConfig.adInterval = Long.parseLong(remoteConfig.getString("duration"));
            // These two flags are persisted through AppUtils, unlike the AppConfig fields set
            // above.
            AppUtils.setStartAdEnabled(activity, remoteConfig.getString("start_ad_bqas").equalsIgnoreCase("true"));
            AppUtils.setFacebookAdsEnabled(activity, remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook"));
            // Any app_status_bqas value other than "true" opens AppStatusActivity with the
            // new_app_link_bqas link; the ad setup below still runs afterwards.
            if (!remoteConfig.getString("app_status_bqas").equalsIgnoreCase("true")) {
                Intent intent = new Intent(activity, AppStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("AppLink", remoteConfig.getString("new_app_link_bqas"));
                startActivity(intent);
            }
            // Setup ads only after config is loaded
            if (!AppUtils.isAdsRemoved(activity)) {
                loadBannerAd();
                adTimer = new Timer("HomeActivity");
                // adTask is a single TimerTask, which can only be scheduled once, so this block
                // must run at most once per activity; onCreate fetches only once. The first tick
                // comes after 500 ms and then every 500 ms.
                adTimer.schedule(adTask, 500L, 500L);
                // The exit dialog's native ad comes from Facebook only when remote config asks for
                // it and isFacebookInstalled finds one of its packages; otherwise the Google popup
                // layout is inflated first so onGoogleNativeLoaded has a view to fill.
                if (AppConfig.useFacebookNativeAds && isFacebookInstalled()) {
                    loadFbNativeAd();
                } else {
                    nativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.layout_native_google_popup, null);
                    loadGoogleNativeAd();
                }
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which becomes false;
     * flags 0 ask for no extra data.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries two package names in turn and returns true if either is present. Every Facebook ad
     * path in this class also requires this check, so with neither installed Google ads are used
     * even when remote config chose Facebook.
     */
    private boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                activity.getPackageManager().getApplicationInfo("com.facebook.lite", 0);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSearch() {
        mainBinding.homeContent.ivClearSearch.setOnClickListener(this::onClearSearchClick);
        mainBinding.homeContent.etSearch.setOnTouchListener(this::onSearchTouch);
        mainBinding.homeContent.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Strips the characters ~ # ^ | $ % & * ! and ' before searching, so "love!" is
                // searched as "love". The length check below uses the unstripped text, so input
                // made only of these characters runs a search with the stripped query.
                String query = s.toString().replaceAll("[~#^|$%&*!']", ""); // removing special characters from text
                if (s.length() > 0) {
                    mainBinding.homeContent.ivClearSearch.setVisibility(View.VISIBLE);
                    searchCategories(query);
                } else {
                    mainBinding.homeContent.ivClearSearch.setVisibility(View.GONE);
                    // Empty text restores the full category list and hides the clear icon.
                    refreshCategories();
                }
            }
        });
    }

    /**
     * Empties the grid and refreshes before querying, so the grid is blank if the search finds
     * nothing, then appends the results and refreshes again; a new QuoteRepository is built on
     * each call.
     */
    private void searchCategories(String query) {
        categoryList.clear();
        categoryAdapter.refreshList();
        QuoteRepository repository = new QuoteRepository(activity);
        categoryList.addAll(repository.search(query));
        categoryAdapter.refreshList();
    }

    /**
     * Refresh category list to default
     */
    public void refreshCategories() {
        // Clearing first is required because loadCategories only appends.
        categoryList.clear();
        categoryAdapter.refreshList();
        loadCategories();
    }

    /**
     * Appends every category without clearing; callers must clear first, as refreshCategories
     * does, or entries repeat. onCreate calls it while the list is still empty.
     */
    private void loadCategories() {
        QuoteRepository repository = new QuoteRepository(activity);
        categoryList.addAll(repository.getCategories());
        categoryAdapter.refreshList();
    }

    /**
     * Called by adTask on the Timer thread. It creates the ad object there but posts the load
     * itself to the UI thread with runOnUiThread; each call replaces the previous ad object, so
     * navigateWithAd checks the newest one.
     */
    private void loadHomeInterstitial() {
        Runnable loadTask;
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            fbHomeInterstitial = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_home_inter));
            loadTask = () -> loadFbHomeInterstitial();
        } else {
            homeInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            homeInterstitial.setAdUnitId(getString(R.string.gl_home_inter));
            loadTask = () -> loadAdMobHomeInterstitial();
        }
        runOnUiThread(loadTask);
    }

    private void loadFbHomeInterstitial() {
        // FbExitAdListener handles both the displayed and the dismissed events: it reveals the
        // exit content or opens the chosen screen.
        fbHomeInterstitial.loadAd();
        fbHomeInterstitial.setAdListener(new FbExitAdListener(this));
    }

    private void loadAdMobHomeInterstitial() {
        homeInterstitial.loadAd(new AdRequest.Builder().build());
        // AdMobExitListener reopens app-open ads on close and then opens the chosen screen or runs
        // the exit animation.
        homeInterstitial.setAdListener(new AdMobExitListener(this));
    }

    /**
     * Preloads the interstitial that onActivityResult shows after the social page chooser returns;
     * its listeners only set canShowAppOpenAd back to true when it closes. Exceptions on the
     * Facebook path are caught and ignored, which leaves fbShareInterstitial not loaded.
     */
    private void loadShareInterstitial() {
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            try {
                fbShareInterstitial = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_share_home_inter));
                com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder builder = fbShareInterstitial.buildLoadAdConfig();
                builder.withAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        AppOpenManager.canShowAppOpenAd = true;
                    }
                });
                fbShareInterstitial.loadAd(builder.build());
            } catch (Exception e) {}
        } else {
            shareInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            shareInterstitial.setAdUnitId(getString(R.string.gl_share_home_inter));
            shareInterstitial.loadAd(new AdRequest.Builder().build());
            shareInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AppOpenManager.canShowAppOpenAd = true;
                }
            });
        }
    }

    private void shareApp() {
        Bundle bundle = new Bundle();
        bundle.putString("bqs_share_app_clicked", "bqs_share_app_clicked");
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_share_app_clicked", bundle);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + activity.getResources().getString(R.string.app_name));
        // The shared text is share_text, a blank line, an install prompt line and then the
        // app_playstore_path string.
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "\n\n" + "Click here to install:" + "\n" + activity.getResources().getString(R.string.app_playstore_path));
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Connects a BillingClient with this activity as purchase listener and, once setup reports OK
     * and the client is ready, queries owned in-app purchases so earlier unlocks are restored
     * through handlePurchase. onBillingServiceDisconnected does nothing, so no reconnect is
     * attempted.
     */
    private void setupBilling() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult bRes) {
                if (bRes.getResponseCode() == BillingClient.BillingResponseCode.OK && billingClient.isReady()) {
                    try {
                        BillingClient client = billingClient;
                        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                        params.setProductType(BillingClient.ProductType.INAPP);
                        client.queryPurchasesAsync(params.build(), new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                // Each purchase is checked against three product ids in priority
                                // order: removeads, then removewatermark, then combo1; the first
                                // match decides the id passed on, and purchases with none are
                                // skipped. A purchase listing both removewatermark and combo1 is
                                // handled as removewatermark only.
                                if (!purchases.isEmpty()) {
                                    for (Purchase purchase : purchases) {
                                        boolean isRemoveAdsPurchased = purchase.getProducts().contains("removeads");
                                        String sku = "removeads";
                                        if (!isRemoveAdsPurchased) {
                                            boolean isRemoveWatermarkPurchased = purchase.getProducts().contains("removewatermark");
                                            sku = "removewatermark";
                                            if (!isRemoveWatermarkPurchased) {
                                                boolean isComboPurchased = purchase.getProducts().contains("combo1");
                                                sku = "combo1";
                                                if (!isComboPurchased) {
                                                    continue;
                                                }
                                            }
                                        }
                                        handlePurchase(purchase, sku);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Only PURCHASED purchases unlock anything, so pending ones are ignored. An unacknowledged
     * purchase is acknowledged first, the response code is not acted on, and the unlock below is
     * applied whatever the acknowledgement outcome.
     */
    private void handlePurchase(Purchase purchase, String id) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                billingClient.acknowledgePurchase(builder.build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        billingResult.getResponseCode();
                    }
                });
            }
            // combo1 sets the watermark flag and breaks to the ads removal below; removewatermark
            // sets only the watermark flag and returns; removeads goes straight to ads removal;
            // any other id does nothing.
            switch (id) {
                case "combo1":
                    AppUtils.setWatermarkRemoved(activity, true);
                    break;
                case "removewatermark":
                    AppUtils.setWatermarkRemoved(activity, true);
                    return;
                case "removeads":
                    break;
                default:
                    return;
            }
            AppUtils.setAdsRemoved(activity, true);
            // With the ads-removed flag now set, destroyAds destroys the layout banner instead of
            // pausing it.
            destroyAds(); // destroy ads if any
        }
    }

    /**
     * On the Facebook path each call adds a new AdView to banner_container and shows the container
     * only after it loads; destroyAds removes it again, so drawer open and close cycles replace
     * the banner. The Google path reuses the layout's AdView, resuming it in case destroyAds
     * paused it, and hides it when loading fails.
     */
    private void loadBannerAd() {
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            fbBannerAd = new com.facebook.ads.AdView(activity, getResources().getString(R.string.fb_home_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            fbBannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mainBinding.homeContent.adView.resume();
        mainBinding.homeContent.adView.loadAd(adRequest);
        mainBinding.homeContent.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mainBinding.homeContent.adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mainBinding.homeContent.adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called when the drawer opens or starts being dragged and after an ad-removal purchase. Each
     * part sits in its own try block so a failure while releasing banners still lets the layout
     * banner be hidden.
     */
    private void destroyAds() {
        try {
            com.google.android.gms.ads.AdView adView = mainBinding.homeContent.adView;
            if (adView != null) {
                // The layout's banner is loaded again when the drawer closes, so it is only paused
                // while ads may come back; a destroyed view loads no more ads.
                if (AppUtils.isAdsRemoved(activity)) {
                    adView.destroy();
                } else {
                    adView.pause();
                }
            }
            if (fbBannerAd != null) {
                fbBannerAd.destroy();
                ((android.view.ViewGroup) fbBannerAd.getParent()).removeView(fbBannerAd);
                fbBannerAd = null;
            }
        } catch (Exception e) { }
        try {
            mainBinding.homeContent.adView.setVisibility(View.GONE);
        } catch (Exception e) { }
    }

    /**
     * The listener takes no action on any event; showExitDialog checks only that fbNativeAd is
     * non-null before populating it. MediaCacheFlag.ALL asks the SDK to cache all media for the
     * ad.
     */
    private void loadFbNativeAd() {
        if (isFacebookInstalled()) {
            fbNativeAd = new com.facebook.ads.NativeAd(activity, activity.getResources().getString(R.string.fb_home_native));
            fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) { }

                @Override
                public void onAdLoaded(Ad ad) { }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) { }

                @Override
                public void onAdClicked(Ad ad) { }

                @Override
                public void onLoggingImpression(Ad ad) { }
            });
            fbNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Initialises Mobile Ads with the app id on every call, then builds a loader for the home
     * native unit with video starting unmuted. Load failures are ignored, leaving googleNativeAd
     * null and nativeAdView unfilled.
     */
    private void loadGoogleNativeAd() {
        MobileAds.initialize(activity, activity.getString(R.string.gl_app_id));
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.gl_home_native));
        builder.forUnifiedNativeAd(nativeAd -> onGoogleNativeLoaded(nativeAd));
        VideoOptions.Builder videoOptions = new VideoOptions.Builder();
        videoOptions.setStartMuted(false);
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions.build());
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills nativeAdView, which onRemoteConfigFetched inflates before the first load; the same
     * view is reused by every later load.
     */
    private void onGoogleNativeLoaded(UnifiedNativeAd nativeAd) {
        googleNativeAd = nativeAd;
        populateGoogleNativeAd(nativeAdView);
    }

    /**
     * Binds each asset view by id first so the getters below return them. Every optional asset is
     * hidden when the ad lacks it and shown otherwise, because the view is reused and could still
     * carry the previous ad's state; setNativeAd is called last, after all assets are set.
     */
    private void populateGoogleNativeAd(UnifiedNativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView.getHeadlineView()).setText(googleNativeAd.getHeadline());
        if (googleNativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(googleNativeAd.getBody());
        }
        if (googleNativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(googleNativeAd.getCallToAction());
        }
        if (googleNativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(googleNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (googleNativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(googleNativeAd.getPrice());
        }
        if (googleNativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(googleNativeAd.getStore());
        }
        if (googleNativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(googleNativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (googleNativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(googleNativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(googleNativeAd);
    }

    /**
     * With an empty field it takes focus, shows the keyboard and consumes the touch by returning
     * true; once there is text it returns false so the EditText handles the touch itself, for
     * example to move the cursor.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (mainBinding.homeContent.etSearch.getText().length() == 0) {
            mainBinding.homeContent.etSearch.requestFocus();
            mainBinding.homeContent.etSearch.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mainBinding.homeContent.etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
            mainBinding.homeContent.etSearch.setFocusable(true);
            mainBinding.homeContent.etSearch.performClick();
            return true;
        }
        return false;
    }

    /**
     * Maps currentScreen to an index and then to an Intent; names not listed, including "" and
     * "ExitApp", fall to the default and start nothing. The interstitial listeners also call it
     * after an ad closes, so it reads currentScreen at that later moment. Matching is exact and
     * case-sensitive.
     */
    final void openSelectedScreen() {
        Intent intent;
        int screen = -1;
        switch (currentScreen) {
            case "CatList":
                screen = 0; break;
            case "LikedQuotes":
                screen = 1; break;
            case "TodayQuote":
                screen = 2; break;
            case "FAQs":
                screen = 3; break;
            case "ContactUs":
                screen = 4; break;
        }
        switch (screen) {
            case 0:
                // Any value other than -1 must be a valid index into categoryList, because get
                // throws for an out-of-range index.
                if (selectedIndex == -1) return;
                intent = new Intent(activity, QuotesListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("CatID", categoryList.get(selectedIndex).getId());
                intent.putExtra("CatName", categoryList.get(selectedIndex).getName());
                break;
            case 1:
                intent = new Intent(activity, LikedQuotesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 2:
                intent = new Intent(activity, TodaysQuotesActivity.class);
                // Unlike the other destinations, today's quote uses FLAG_ACTIVITY_NEW_TASK and
                // passes isFromBackground as false.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isFromBackground", false);
                break;
            case 3:
                intent = new Intent(activity, FAQActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 4:
                intent = new Intent(activity, ContactUsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Starts a flexible update only when one is available and that type is allowed. Resetting the
     * notified flag lets onAppUpdateStatus show the install banner at a later launch once the
     * download has finished.
     */
    private void handleAppUpdateInfo(AppUpdateInfo updateInfo) {
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, this, AppConfig.UPDATE_REQUEST_CODE);
                    AppUtils.setUpdateNotified(activity, false);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Covers an update downloaded in an earlier session: the install banner appears at launch
     * unless the user has already tapped install.
     */
    private void onAppUpdateStatus(AppUpdateInfo updateInfo) {
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED && !AppUtils.isUpdateNotified(activity)) {
            mainBinding.homeContent.updateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Covers a download that finishes while this activity is alive; the banner is shown whatever
     * the notified flag says.
     */
    private void onInstallStateChanged(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            mainBinding.homeContent.updateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached from the exit animation listeners after the popup slide-up; finishAffinity closes
     * this task's activities and System.exit(0) then ends the process.
     */
    final void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * getAppUpdateInfo is requested twice, once to start a flexible update and once to detect a
     * download that is already finished; installStateListener is removed in onDestroy.
     */
    private void setupInAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> handleAppUpdateInfo(result));
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> onAppUpdateStatus(result));
        installStateListener = state -> onInstallStateChanged(state);
        appUpdateManager.registerListener(installStateListener);
        mainBinding.homeContent.tvInstallUpdate.setOnClickListener(view -> onCompleteUpdateClick(view));
    }

    /**
     * Returns true below API 23, or when context or permissions is null, since runtime checks
     * exist only from M; otherwise it returns false at the first permission not granted and true
     * when all are, so an empty list gives true.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows a custom rationale before the system request, only when AppUtils has no prompt
     * recorded, the device runs API 33 or later and POST_NOTIFICATIONS is not granted. The prompt
     * is recorded as soon as the dialog shows, before the user picks either button.
     */
    private void requestNotificationPermission() {
        if (!AppUtils.isNotificationPrompted(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            PermissionDialogBinding prompt = PermissionDialogBinding.inflate(getLayoutInflater());
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(prompt.getRoot());
            double widthDialog = getResources().getDisplayMetrics().widthPixels;
            // The dialog is 80% of the screen width with wrapped height; a 1080 px wide screen
            // gives 864 px.
            int width = (int) (widthDialog * 0.8d);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.drawable.rounded_store_status_dialog_bg);
            dialog.show();
            AppUtils.setNotificationPromptShown(activity, AppConfig.getPromptKey());
            prompt.allowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The answer to this request arrives in onRequestPermissionsResult under
                    // PERMISSION_REQUEST_CODE.
                    requestPermissions(AppConfig.notificationPermissions, AppConfig.PERMISSION_REQUEST_CODE);
                }
            });
            prompt.laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123, used by onGivePermissionClick, is handled: when every permission
        // from AppConfig.getPermissions() is now granted, the notification prompt follows,
        // chaining both permission steps on first launch.
        if (requestCode == 123 && hasPermissions(activity, AppConfig.getPermissions())) {
            requestNotificationPermission();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons; both mark the
     * permission flow done, so onCreate does not show it again.
     */
    private void showPermissionDialog() {
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialogPrivacy);
        dialog.setContentView(R.layout.dialog_app_permissions);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        TextView tvPolicyDecline = dialog.findViewById(R.id.tv_policy_decline);
        TextView tvGivePermission = dialog.findViewById(R.id.tv_give_per_dialog);
        tvPolicyDecline.setOnClickListener(view -> onPolicyDeclineClick(dialog, view));
        tvGivePermission.setOnClickListener(view -> onGivePermissionClick(dialog, view));
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The policy address comes from the privacy_policy_url string resource and opens in
        // whatever app handles ACTION_VIEW.
        intent.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        startActivity(intent);
    }

    /**
     * Show today's quote
     */
    private void onTodayQuoteClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("bqs_quote_of_the_day_opened", "bqs_quote_of_the_day_opened");
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_quote_of_the_day_opened", bundle);
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        currentScreen = "TodayQuote";
        // The interstitial, if due and loaded, shows first; the screen opens when it closes.
        navigateWithAd();
    }

    /**
     * Show developer's page
     */
    private void openFacebookPage() {
        // Preloads a share interstitial before leaving the app; the chooser is started with
        // request code 100 so onActivityResult shows that interstitial when the user returns.
        if (!AppUtils.isAdsRemoved(activity)) {
            loadShareInterstitial();
        }
        Intent intent;
        if (isFacebookInstalled()) {
            // With the app installed AppUtils builds a page intent for it; otherwise the page URL
            // opens through ACTION_VIEW.
            intent = AppUtils.getFacebookPageIntent(getPackageManager(), getString(R.string.facebook_page_url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.facebook_page_url)));
        }
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), 100);
    }

    private void openInstagramPage() {
        if (!AppUtils.isAdsRemoved(activity)) {
            loadShareInterstitial();
        }
        Intent intent;
        // Same flow as openFacebookPage, with the app check done by isPackageInstalled.
        if (isPackageInstalled("com.instagram.android")) {
            intent = AppUtils.getInstagramPageIntent(getString(R.string.insta_page_url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.insta_page_url)));
        }
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), 100);
    }

    /**
     * Shows the home interstitial if it is due and loaded, otherwise opens the selected screen
     */
    public void navigateWithAd() {
        // Uses the same rule as adTask: an ad shows only when more than adInterval ms have passed
        // since the last one and the chosen network's interstitial has loaded. With adInterval
        // 60000 and the last ad 45 s ago, 45000 is not greater, so the screen opens directly.
        long timeSinceAd = System.currentTimeMillis() - AppUtils.getLastAdShownTime(activity);
        boolean facebookAdsEnabled = AppConfig.useFacebookAds && isFacebookInstalled();
        boolean adReady;
        if (facebookAdsEnabled) {
            adReady = timeSinceAd > AppConfig.adInterval;
            if (adReady) {
                adReady = fbHomeInterstitial != null && fbHomeInterstitial.isAdLoaded();
            }
            if (adReady) {
                fbHomeInterstitial.show();
                // App-open ads are blocked while the interstitial is up; the listeners set
                // canShowAppOpenAd back to true on close. Clearing adPending lets adTask preload
                // the next ad, and the stored time restarts the interval.
                AppOpenManager.canShowAppOpenAd = false;
                adPending = false;
                AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
                // The screen is not opened here; the ad listener opens it when the ad closes.
                return;
            }
        } else if (timeSinceAd > AppConfig.adInterval) {
            adReady = homeInterstitial != null && homeInterstitial.isLoaded();
            if (adReady) {
                homeInterstitial.show();
                AppOpenManager.canShowAppOpenAd = false;
                adPending = false;
                AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
                return;
            }
        }
        // Reached when no ad is due or none has loaded yet, so navigation is never held up waiting
        // for an ad.
        openSelectedScreen();
    }

    /**
     * Show contact page
     */
    private void onContactClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        currentScreen = "ContactUs";
        navigateWithAd();
    }

    private void onCompleteUpdateClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        // completeUpdate installs the downloaded flexible update; the notified flag keeps
        // onAppUpdateStatus from showing the banner again at the next launch.
        appUpdateManager.completeUpdate();
        AppUtils.setUpdateNotified(activity, true);
    }

    private void onScrollTopClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        // Scrolls smoothly to the first item; the scroll listener in onCreate then hides the
        // button.
        mainBinding.homeContent.rvCategories.smoothScrollToPosition(0);
    }

    private void onClearSearchClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden only if some view has focus.
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        // Setting empty text triggers afterTextChanged, which hides the clear icon and reloads the
        // full category list.
        mainBinding.homeContent.etSearch.setText("");
        mainBinding.homeContent.etSearch.setCursorVisible(false);
    }

    /**
     * Show privacy policy page
     */
    private void onPrivacyClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        openPrivacyPolicy();
    }

    private void onShareClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        shareApp();
    }

    private void onSoundToggled(CompoundButton button, boolean isChecked) {
        // The new state is saved before the tap sound plays; the analytics event name and bundle
        // key are the same string, bqs_sound_on or bqs_sound_off.
        AppUtils.setSoundEnabled(activity, isChecked);
        AppConfig.playSound(activity, R.raw.button_tap);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        String event = isChecked ? "bqs_sound_on" : "bqs_sound_off";
        bundle.putString(event, event);
        firebaseAnalytics.logEvent(event, bundle);
    }

    private void onHideBannerClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.homeContent.rateLayout.setVisibility(View.GONE);
        // Choosing later still marks the app as rated, so onResume stops showing the rate banner.
        AppUtils.setRated(activity, true);
    }

    private void onDismissBannerClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.homeContent.rateLayout.setVisibility(View.GONE);
        // Hides the banner and opens the store; rateApp itself marks the app as rated.
        rateApp();
    }

    private void onRateClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        rateApp();
    }

    /**
     * Show favourite quotes
     */
    private void onLikedClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        currentScreen = "LikedQuotes";
        // Analytics is logged after navigateWithAd returns, which may already have shown an
        // interstitial.
        navigateWithAd();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("bqs_liked_quotes_opened", "bqs_liked_quotes_opened");
        firebaseAnalytics.logEvent("bqs_liked_quotes_opened", bundle);
    }

    private void onPremiumClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        Intent intent = new Intent(activity, PremiumFeaturesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Opens the premium screen directly, with no interstitial check.
        startActivity(intent);
    }

    /**
     * Open Instagram page
     */
    private void onInstagramClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        openInstagramPage();
    }

    /**
     * Open Facebook page
     */
    private void onFacebookClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        openFacebookPage();
    }

    /**
     * Show app's FAQs
     */
    private void onFaqClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.closeDrawers();
        currentScreen = "FAQs";
        navigateWithAd();
    }

    /**
     * Show menu
     */
    private void onMenuClick(View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        mainBinding.drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Opens the store listing so the user can rate the app
     */
    public void rateApp() {
        // Marked as rated before the launch, so the banner stays hidden even when the store cannot
        // open. The market: link is tried first; if no activity handles it,
        // ActivityNotFoundException leads to the app_playstore_path web address.
        AppUtils.setRated(activity, true);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("bqs_rate_us_clicked", "bqs_rate_us_clicked");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_rate_us_clicked", bundle);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.app_playstore_path)));
            startActivity(playStoreIntent);
        }
    }

    /**
     * Show exit prompt dialog
     */
    private void showExitDialog() {
        // A new dialog and binding are built on each back press, so each exit dialog gets its own
        // containers.
        final ExitDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_exit_app, null, false);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (!AppUtils.isAdsRemoved(activity)) {
            if (AppConfig.useFacebookNativeAds && isFacebookInstalled()) {
                if (fbNativeAd != null) {
                    populateFbNativeAd(fbNativeAd, dialogBinding);
                }
            } else if (nativeAdView != null) {
                // A view can have only one parent, so the shared native view is detached from the
                // previous dialog's container before it is added to this one.
                if (nativeAdView.getParent() != null) {
                    ((android.view.ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                }
                dialogBinding.googleNativeContainer.addView(nativeAdView);
            }
        } else {
            // With ads removed the whole ad area is hidden.
            dialogBinding.adLayout.setVisibility(View.GONE);
        }
        // Tapping the outside area dismisses the dialog and renews the native ad, like the No
        // button but without the tap sound.
        dialogBinding.outsideArea.setOnClickListener(view -> onExitAdClick(dialog, view));
        dialogBinding.dialogCard.setOnClickListener(null);
        dialogBinding.noButton.setOnClickListener(view -> onExitDismissClick(dialog, view));
        dialogBinding.yesButton.setOnClickListener(view -> onExitYesClick(dialog, view));
    }

    private void onPolicyDeclineClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Declining still ends the permission flow, so the dialog is not shown at later launches
        // and no permission is requested.
        AppUtils.setPermissionFlowDone(activity, true);
    }

    /**
     * Dismissing without exiting destroys the native ad that was on screen and loads a fresh one,
     * so the next exit dialog shows a new ad.
     */
    private void onExitAdClick(Dialog dialog, View view) {
        dialog.dismiss();
        if (!AppUtils.isAdsRemoved(activity)) {
            if (AppConfig.useFacebookNativeAds && isFacebookInstalled()) {
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                    fbNativeAd = null;
                    loadFbNativeAd();
                }
            } else if (googleNativeAd != null) {
                googleNativeAd.destroy();
                googleNativeAd = null;
                loadGoogleNativeAd();
            }
        }
    }

    private void onGivePermissionClick(Dialog dialog, View view) {
        dialog.dismiss();
        AppUtils.setPermissionFlowDone(activity, true);
        // The request uses code 123, which onRequestPermissionsResult checks before moving on to
        // the notification prompt.
        if (!hasPermissions(activity, AppConfig.getPermissions())) {
            ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 123);
        }
    }

    private void populateFbNativeAd(NativeAd ad, ExitDialogBinding dialogBinding) {
        // unregisterView frees the ad from views of an earlier dialog before it is registered with
        // the new layout below.
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without attaching and added by hand; the AdOptionsView is placed first in the
        // choices container, after any old children are cleared.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_native_fb_popup, dialogBinding.fbNativeContainer, false);
        dialogBinding.fbNativeContainer.addView(adView);
        LinearLayout nativeAdUnit = adView.findViewById(R.id.native_ad_unit);
        LinearLayout choicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, dialogBinding.fbNativeContainer);
        choicesContainer.removeAllViews();
        choicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed as the ad's media and icon.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        nativeAdUnit.setVisibility(View.VISIBLE);
    }

    private void onExitDismissClick(Dialog dialog, View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        dialog.dismiss();
        if (!AppUtils.isAdsRemoved(activity)) {
            if (AppConfig.useFacebookNativeAds && isFacebookInstalled()) {
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                    fbNativeAd = null;
                    loadFbNativeAd();
                }
            } else if (googleNativeAd != null) {
                googleNativeAd.destroy();
                googleNativeAd = null;
                loadGoogleNativeAd();
            }
        }
    }

    /**
     * Exits at once without any interstitial; the animated exit with an ad is run only by the
     * interstitial listeners when currentScreen is "ExitApp".
     */
    private void onExitYesClick(Dialog dialog, View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        dialog.dismiss();
        finishAffinity();
        System.exit(0);
    }

    /**
     * Parses the JSON reply of the pre-Lollipop request. On result "success", in any case, it
     * saves version 4.1 so onCreate skips reporting next time and subscribes to the returned
     * topic; a missing key throws JSONException, which is only printed and leaves the version
     * unsaved.
     */
    private void handleVersionResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                AppUtils.saveVersion(activity, "4.1");
                subscribeToTopic(jsonObject.getString("topic"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void subscribeToTopic(String topic) {
        // The subscription result is not acted on.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> task.isSuccessful());
    }

    @SuppressLint("HardwareIds")
    private void updateVersion() {
        // Reports only when a network is available. Both paths send the ANDROID_ID, the lowercased
        // time zone id (so "Europe/Paris" is sent as "europe/paris") and version 4.1; failures are
        // silent and the version is saved only on success, so reporting repeats at later launches
        // until it succeeds.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RetrofitClient.getClient().create(RetrofitInterfaces.class).updateVersion(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID), TimeZone.getDefault().getID().toLowerCase(), "4.1").enqueue(new Callback<VersionResponse>() {
                    @Override
                    public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                        // The body is checked for null because Retrofit leaves it null on an
                        // unsuccessful HTTP response.
                        if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                            AppUtils.saveVersion(activity, "4.1");
                            subscribeToTopic(response.body().getTopic());
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionResponse> call, Throwable t) {
                    }
                });
                // Returning here means the Volley path below runs only below Lollipop.
                return;
            }
            // Volley calls getParams when it builds the form-encoded POST body, so the values are
            // read at send time.
            StringRequest request = new StringRequest(Request.Method.POST, "http://backend.example/api/v1/update-version", response -> handleVersionResponse(response), error -> {  }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                    params.put("timezone", TimeZone.getDefault().getID().toLowerCase());
                    params.put("app_version", "4.1");
                    return params;
                }
            };
            Volley.newRequestQueue(activity).add(request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only request code 100 from the social page choosers, and only while ads are not
        // removed. A loaded Google share interstitial goes first, then a loaded Facebook one; with
        // neither, app-open ads are allowed again and the last-ad time is left as it was.
        if (!AppUtils.isAdsRemoved(activity) && requestCode == 100) {
            if (shareInterstitial != null && shareInterstitial.isLoaded()) {
                AppOpenManager.canShowAppOpenAd = false;
                shareInterstitial.show();
            } else if (fbShareInterstitial == null || !fbShareInterstitial.isAdLoaded()) {
                AppOpenManager.canShowAppOpenAd = true;
                return;
            } else {
                AppOpenManager.canShowAppOpenAd = false;
                fbShareInterstitial.show();
            }
            // Recording the time also delays the next home interstitial, since adTask and
            // navigateWithAd measure from this value.
            AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) { }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first and otherwise shows the exit dialog; super is not called,
        // so Back alone does not finish the activity.
        if (mainBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            mainBinding.drawerLayout.closeDrawers();
        } else {
            showExitDialog();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Assigned right after setContentView because nearly every helper, including adTask and
        // the remote config callback, uses this field rather than this.
        activity = this;
        mainBinding.tvAppVersion.setText("App Version 4.1");
        categoryAdapter = new CategoryAdapter(categoryList, activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mainBinding.homeContent.rvCategories.setLayoutManager(layoutManager);
        mainBinding.homeContent.rvCategories.setAdapter(categoryAdapter);
        mainBinding.homeContent.rvCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button shows once the first visible position is above 8, that
                // is from index 9 (the tenth category) on, and hides otherwise.
                if (layoutManager.findFirstVisibleItemPosition() > 8) {
                    mainBinding.homeContent.fabScrollTop.show();
                } else {
                    mainBinding.homeContent.fabScrollTop.hide();
                }
            }
        });
        mainBinding.homeContent.fabScrollTop.setOnClickListener(view -> onScrollTopClick(view));
        setupSearch();
        loadCategories();
        mainBinding.soundLayout.setOnClickListener(null);
        mainBinding.switchSound.setChecked(AppUtils.isSoundEnabled(activity));
        mainBinding.switchSound.setOnCheckedChangeListener((view, isChecked) -> onSoundToggled(view, isChecked));
        mainBinding.homeContent.ivMenu.setOnClickListener(view -> onMenuClick(view));
        mainBinding.menuLikedQuotes.setOnClickListener(view -> onLikedClick(view));
        mainBinding.menuTodayQuote.setOnClickListener(view -> onTodayQuoteClick(view));
        mainBinding.menuRateUs.setOnClickListener(view -> onRateClick(view));
        mainBinding.homeContent.tvRateNow.setOnClickListener(view -> onDismissBannerClick(view));
        mainBinding.homeContent.tvRateLater.setOnClickListener(view -> onHideBannerClick(view));
        mainBinding.menuShareApp.setOnClickListener(view -> onShareClick(view));
        mainBinding.menuContactUs.setOnClickListener(view -> onContactClick(view));
        mainBinding.menuFaqs.setOnClickListener(view -> onFaqClick(view));
        mainBinding.menuFacebook.setOnClickListener(view -> onFacebookClick(view));
        mainBinding.menuInstagram.setOnClickListener(view -> onInstagramClick(view));
        mainBinding.menuPrivacyPolicy.setOnClickListener(view -> onPrivacyClick(view));
        mainBinding.homeContent.ivPremium.setOnClickListener(view -> onPremiumClick(view));
        // On first launch the policy dialog appears if any permission from
        // AppConfig.getPermissions() is missing, and otherwise the flow is just marked done; the
        // notification prompt runs only on later launches or after the permission result with code
        // 123.
        if (!AppUtils.isPermissionFlowDone(activity)) {
            if (!hasPermissions(activity, AppConfig.getPermissions())) {
                showPermissionDialog();
            } else {
                AppUtils.setPermissionFlowDone(activity, true);
            }
        } else {
            requestNotificationPermission();
        }
        // On ImageStorage.CLOSE_ACTION it destroys both banners and hides the Google one; unlike
        // destroyAds it neither detaches nor clears fbBannerAd.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adReceiverFired = true;
                if (mainBinding.homeContent.adView != null) {
                    mainBinding.homeContent.adView.destroy();
                }
                if (fbBannerAd != null) {
                    fbBannerAd.destroy();
                }
                mainBinding.homeContent.adView.setVisibility(View.GONE);
            }
        };
        try {
            registerReceiver(closeReceiver, new IntentFilter(ImageStorage.CLOSE_ACTION));
        } catch (Exception e) { }
        // Version reporting runs only when the saved version differs from "4.1"; updateVersion
        // saves it after a successful reply.
        if (!"4.1".equalsIgnoreCase(AppUtils.getSavedVersion(activity))) {
            updateVersion();
        } else {
            // save version code to not to call API again until the app is updated again
            AppUtils.saveVersion(activity, "4.1");
        }
        // The in-app update flow is set up only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupInAppUpdate();
        }
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults come from the remote_config XML resource; the values are read only in
        // onRemoteConfigFetched after the fetch finishes.
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        fetchRemoteConfig();
        setupBilling();
        // handling drawer open & close listener
        mainBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) { }

            @Override
            public void onDrawerOpened(View view) {
                // Banners are released whenever the drawer opens and brought back when it closes.
                destroyAds();
            }

            @Override
            public void onDrawerClosed(View view) {
                // A new banner is loaded on close unless ads were removed, for example by a
                // purchase while the drawer was open.
                if (!AppUtils.isAdsRemoved(activity)) {
                    loadBannerAd();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Releasing banners as soon as a drag starts, before the drawer is fully open,
                // clears them during the slide.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    destroyAds();
                }
            }
        });
        try {
            // check if the app is newly installed OR updated
            if (!AppUtils.isInstallTracked(this)) {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                // Equal install and update times mean a fresh install; different times mean an
                // update, so the repository refreshes its data. The tracked flag then keeps this
                // check from running again.
                if (info.firstInstallTime != info.lastUpdateTime) {
                    // app is updated
                    QuoteRepository repository = new QuoteRepository(activity);
                    repository.refreshDataOnUpdate();
                }
                AppUtils.setInstallTracked(this);
            }
        } catch (Exception e) {
            // Any failure here, including a missing package info, is rethrown and ends onCreate
            // with a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing paused lets adTask start interstitial loads again.
        paused = false;
        // The rate banner reappears on every resume until the app is marked rated, and only while
        // AppConfig.isBannerEnabled is set.
        if (AppConfig.isBannerEnabled && !AppUtils.isRated(this)) {
            try {
                mainBinding.homeContent.rateLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) { }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, adTask skips loading, so no interstitial is requested in the background.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are swallowed because registration in onCreate may itself have failed.
            unregisterReceiver(closeReceiver);
        } catch (Exception e) { }
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Runs on the Timer thread every 500 ms. It starts a home interstitial load only when showAds
     * is true, more than adInterval ms have passed since the last ad, no load is pending and the
     * activity is not paused. With adInterval 60000, the first tick past 60 s sets adPending and
     * loads; later ticks skip until navigateWithAd shows the ad.
     */
    private final TimerTask adTask = new TimerTask() {
        @Override
        public void run() {
            if (!AppConfig.showAds) {
                return;
            }
            if (System.currentTimeMillis() - AppUtils.getLastAdShownTime(activity) > AppConfig.adInterval
                    && !adPending && !paused) {
                // adPending is set even when ads are removed, so after the first due tick later
                // ticks do nothing.
                adPending = true;
                if (!AppUtils.isAdsRemoved(activity)) {
                    loadHomeInterstitial();
                }
            }
        }
    };

}
