/*
 * Shows one quote full screen, with controls to like it, save it as an image, share it as text or
 * an image, copy it, and change the background by tapping it. If launched with isFromBackground
 * (the default), onCreate reads the quote from a JSON extra. Otherwise it takes the quote from
 * QuoteRepository, reusing the stored daily id unless AppUtils reports a new day. Unless ads are
 * removed, it fetches remote config; a successful fetch sets the AppConfig ad flags, loads a
 * banner and starts a 500 ms timer that loads an interstitial once the ad interval has passed.
 * Back goes through showAdThenExit, which shows a loaded interstitial or calls goHome.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telberex.binding.QuoteBaseBinding;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.common.QuoteRepository;
import com.telberex.models.Quote;
import com.telberex.utils.AppOpenManager;
import com.telberex.utils.AppUtils;
import com.telberex.utils.BackgroundDrawable;
import com.telberex.utils.ImageStorage;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sis.quotesandstatus.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TodaysQuotesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created only after a successful config fetch, so it stays null when ads are removed or the
     * fetch fails; onDestroy cancels it.
     */
    private Timer adTimer;
    /**
     * Set when the timer starts an interstitial load and cleared when showAdThenExit shows one, so
     * the timer starts no new load in between. It is volatile because the timer's own thread reads
     * and writes it while the UI thread clears it.
     */
    private volatile boolean adPending = false;
    /**
     * Follows onPause and onResume, so the timer thread starts no loads while the screen is in the
     * background.
     */
    private volatile boolean paused = false;
    /**
     * Set by onBackPressed; goHome then opens HomeActivity only when fromBackground is true.
     */
    private boolean exitRequested = false;
    /**
     * Alternates inside the non-image branch of onBackgroundClicked: false picks the next solid
     * colour, true picks the next gradient.
     */
    private boolean useDrawableBackground = false;
    private InterstitialAd fbInterstitial;
    private AdView fbBanner;
    /**
     * Decides both where the quote comes from in onCreate and whether goHome opens HomeActivity
     * after an exit.
     */
    private boolean fromBackground = false;
    private FirebaseRemoteConfig remoteConfig;
    private com.google.android.gms.ads.InterstitialAd gmsInterstitial;
    /**
     * Filled from BackgroundData.colors in onCreate; onBackgroundClicked indexes it modulo its
     * size.
     */
    private ArrayList<Integer> colorList = new ArrayList<>();
    private Activity activity;
    private QuoteBaseBinding binding;
    /**
     * Together with useDrawableBackground, successive taps show image, colour, image, gradient,
     * image, colour, and so on.
     */
    private int backgroundMode = 0; //-> 0 = next tap shows an image, 1 = next tap shows a color or gradient
    /**
     * The three counters start at 1, so the first tap of each kind uses entry 1, not 0; for
     * example, the first image tap picks images[1], which is img2.
     */
    private int imageIndex = 1;
    private int colorIndex = 1;
    private int gradientIndex = 1;
    /**
     * Records which control asked for permissions ("ll_quote_save" or "ll_quote_share") so
     * onRequestPermissionsResult can replay that click. It is cleared after a save or image share
     * goes through.
     */
    String pendingAction = "";
    Quote quote;

    QuoteRepository quoteRepository;
    /**
     * Runs every 500 ms on the Timer's own thread once onConfigFetched schedules it. It starts a
     * load only when ads are on, the last ad is older than AppConfig.adInterval, no load is
     * pending and the screen is not paused.
     */
    private TimerTask adTimerTask = new TimerTask() {
        @Override
        public void run() {
            if(AppConfig.showAds && System.currentTimeMillis() - AppUtils.getLastAdShownTime(activity) > AppConfig.adInterval && !adPending && !paused) {
                adPending = true;
                if(!AppUtils.isAdsRemoved(activity))
                    loadInterstitial();
            }
        }
    };

    /**
     * Returns true when either package com.facebook.katana or com.facebook.lite is installed.
     * getApplicationInfo throws NameNotFoundException for a missing package, which moves the check
     * on to the second name. The result chooses between the com.facebook.ads SDK and Google Mobile
     * Ads.
     */
    private boolean isFacebookInstalled() {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getApplicationInfo("com.facebook.lite", 0);
                installed = true;
            } catch (Exception ex) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * If exit was not requested, or the quote came from the background launch, HomeActivity is
     * brought forward with CLEAR_TOP before this screen finishes. A back press on a screen opened
     * with isFromBackground false only finishes it.
     */
    final void goHome()
    {
        if (!exitRequested || fromBackground) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Returns true below API 23, when context or permissions is null, or when every listed
     * permission is granted. It returns false at the first permission that is not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles the popup built in onClick: item 1 shares the quote text and item 2 shares the
     * rendered quote view. The watermark is made visible just around the capture and hidden again
     * afterwards, also when a permission request goes out instead.
     */
    private boolean onShareMenuSelected(MenuItem item) {
        switch (item.getItemId()) {
            // As Text
            case 1: {
                AppConfig.userActionTaken = true;
                shareText(quote.getText());
                break;
            }

            // As Image
            case 2: {
                AppConfig.userActionTaken = true;
                if (!AppUtils.isWatermarkRemoved(activity))
                    binding.tvQuotesWatermark.setVisibility(View.VISIBLE);

                if (hasPermissions(activity, AppConfig.getPermissions())) {
                    shareImageFromView(binding.layoutQuotesParentView);
                    // Clearing the pending action stops a later permission result from reopening
                    // the share menu.
                    pendingAction = "";
                } else
                    ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 123);

                binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return false;
    }

    private void onBackButtonClicked(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        onBackPressed();
    }

    private void onCategoryClicked(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        Intent intent = new Intent(activity, QuotesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // QuotesListActivity receives the category under the keys CatID and CatName.
        intent.putExtra("CatID",quote.getCategoryId());
        intent.putExtra("CatName",quote.getCategoryName());
        activity.startActivity(intent);
    }

    /**
     * Tapping the category name behaves like tapping its icon, so both open the category list.
     */
    private void onTextClicked(View view) {
        binding.ivCategory.performClick();
    }

    /**
     * Each tap swaps the background and resets the save control to Save, even if this quote's
     * image was saved earlier.
     */
    private void onBackgroundClicked(View view) {
        AppConfig.playSound(activity,R.raw.all);
        if(backgroundMode == 0) {
            // imageIndex grows on every image tap, and modulo 31 wraps it onto the array; for
            // example, imageIndex 32 gives slot 1.
            int image = imageIndex % 31;
            // The array is rebuilt on every tap, and its 31 slots must stay in step with the
            // modulus above.
            int[] images = new int[31];
            images[0] = R.drawable.img1;
            images[1] = R.drawable.img2;
            images[2] = R.drawable.img3;
            images[3] = R.drawable.img4;
            images[4] = R.drawable.img5;
            images[5] = R.drawable.img6;
            images[6] = R.drawable.img7;
            images[7] = R.drawable.img8;
            images[8] = R.drawable.img9;
            images[9] = R.drawable.img10;
            images[10] = R.drawable.img11;
            images[11] = R.drawable.img12;
            images[12] = R.drawable.img13;
            images[13] = R.drawable.img14;
            images[14] = R.drawable.img15;
            images[15] = R.drawable.img16;
            images[16] = R.drawable.img17;
            images[17] = R.drawable.img18;
            images[18] = R.drawable.img19;
            images[19] = R.drawable.img20;
            images[20] = R.drawable.img21;
            images[21] = R.drawable.img22;
            images[22] = R.drawable.img23;
            images[23] = R.drawable.img24;
            images[24] = R.drawable.img25;
            images[25] = R.drawable.img26;
            images[26] = R.drawable.img27;
            images[27] = R.drawable.img28;
            images[28] = R.drawable.img29;
            images[29] = R.drawable.img30;
            images[30] = R.drawable.img31;
            binding.layoutQuotesParentView.setBackgroundResource(images[image]);
            // #77000000 is black with alpha 0x77, about 47% opaque, laid behind the white text
            // over a photo.
            binding.llBackground.setBackgroundColor(Color.parseColor("#77000000")); // For quotes text background
            binding.tvQuotesText.setTextColor(Color.WHITE); // For quotes text
            binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
            binding.tvQuotesWatermark.setTextColor(Color.WHITE);
            imageIndex++;
            backgroundMode = 1;
        } else {
            // The dark panel is used only over images, so colour and gradient backgrounds clear
            // it.
            binding.llBackground.setBackgroundColor(Color.TRANSPARENT);
            if(!useDrawableBackground) {
                // The counter is wrapped onto the colour list; with an empty list, the modulo
                // throws ArithmeticException.
                int colorPosition = colorIndex % colorList.size();
                binding.layoutQuotesParentView.setBackgroundColor(colorList.get(colorPosition));
                // These indices run 16, 33, 50 … 1002 in steps of 17, that is, every index with
                // colorPosition % 17 == 16 up to 1002. Only these backgrounds get dark text and
                // the dark quote mark.
                if (colorPosition == 16 || colorPosition == 33 || colorPosition == 50 || colorPosition == 67 || colorPosition == 84 || colorPosition == 101 || colorPosition == 118 || colorPosition == 135 || colorPosition == 152 || colorPosition == 169
                        || colorPosition == 186 || colorPosition == 203 || colorPosition == 220 || colorPosition == 237 || colorPosition == 254 || colorPosition == 271 || colorPosition == 288 || colorPosition == 305 || colorPosition == 322 || colorPosition == 339
                        || colorPosition == 356 || colorPosition == 373 || colorPosition == 390 || colorPosition == 407 || colorPosition == 424 || colorPosition == 441 || colorPosition == 458 || colorPosition == 475 || colorPosition == 492 || colorPosition == 509
                        || colorPosition == 526 || colorPosition == 543 || colorPosition == 560 || colorPosition == 577 || colorPosition == 594 || colorPosition == 611 || colorPosition == 628 || colorPosition == 645 || colorPosition == 662 || colorPosition == 679
                        || colorPosition == 696 || colorPosition == 713 || colorPosition == 730 || colorPosition == 747 || colorPosition == 764 || colorPosition == 781 || colorPosition == 798 || colorPosition == 815 || colorPosition == 832 || colorPosition == 849
                        || colorPosition == 866 || colorPosition == 883 || colorPosition == 900 || colorPosition == 917 || colorPosition == 934 || colorPosition == 951 || colorPosition == 968 || colorPosition == 985 || colorPosition == 1002) {
                    // Black
                    binding.tvQuotesText.setTextColor(Color.parseColor("#333333")); // For quotes text
                    binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_quotes, null));
                    binding.tvQuotesWatermark.setTextColor(Color.BLACK); // For quotes watermark
                } else {
                    // White
                    binding.tvQuotesText.setTextColor(Color.WHITE); // For quotes text
                    binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                    binding.tvQuotesWatermark.setTextColor(Color.WHITE); // For quotes watermark
                }
                colorIndex++;
                useDrawableBackground = true;
            } else {
                // Gradients wrap the same way, with their own counter that advances independently
                // of the colour counter.
                int gradientPosition = gradientIndex % BackgroundData.gradients.size();
                BackgroundDrawable backgroundDrawable = new BackgroundDrawable(BackgroundData.gradients.get(gradientPosition));
                binding.layoutQuotesParentView.setBackground(backgroundDrawable);

                binding.tvQuotesText.setTextColor(Color.WHITE); // For quotes text
                binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                binding.tvQuotesWatermark.setTextColor(Color.WHITE); // For quotes watermark

                gradientIndex++;
                useDrawableBackground = false;
            }
            // Returns to image mode for the next tap, whether a colour or a gradient was shown.
            backgroundMode = 0;
        }
        binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        binding.tvSaveQuote.setText("Save");
    }

    /**
     * Reached on the UI thread through runOnUiThread in loadInterstitial; the listener is attached
     * after the load call.
     */
    private void loadFbInterstitial() {
        fbInterstitial.loadAd();
        fbInterstitial.setAdListener(new InterstitialDismissListener(this));
    }

    private void loadGmsInterstitial() {
        gmsInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        gmsInterstitial.setAdListener(new AdClosedListener(this));
    }

    /**
     * "show" must equal "true" in any case to enable ads. "duration" is compared with millisecond
     * differences of System.currentTimeMillis, so it is in ms, and Long.parseLong throws if it is
     * not numeric. Each network key selects com.facebook.ads only when it equals "facebook".
     */
    private void onConfigFetched(com.google.android.gms.tasks.Task<Void> task) {
        // Settings are applied, and ads started, only when the fetch task is successful.
        if (task.isSuccessful()) {
            remoteConfig.activate();
            AppConfig.showAds = remoteConfig.getString("show").equalsIgnoreCase("true");
            AppConfig.adInterval = Long.parseLong(remoteConfig.getString("duration"));
            AppConfig.useFacebookAds = remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook");
            AppConfig.useFacebookNativeAds = remoteConfig.getString("native_ad_network_bqas").equalsIgnoreCase("facebook");

            if(!AppUtils.isAdsRemoved(activity)) {
                loadBanner();
                // First run is 500 ms after scheduling, then it repeats every 500 ms until
                // onDestroy cancels the timer.
                adTimer = new Timer("TodaysQuotesActivity");
                adTimer.schedule(adTimerTask, 500, 500);
            }
        }
    }

    /**
     * Uses the com.facebook.ads banner when remote config chose it and one of the checked packages
     * is installed; otherwise it loads the Google banner from the layout. Each banner is made
     * visible only from its own onAdLoaded callback.
     */
    private void loadBanner() {
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            // Built in code and added to banner_container, which becomes visible only once the ad
            // loads.
            fbBanner = new AdView(activity, getResources().getString(R.string.fb_today_quote_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(fbBanner);
            fbBanner.loadAd();
            fbBanner.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // ******---Banner ad code start---******
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    // onAdFailedToLoad hides the banner, and onAdLoaded shows it.
                    binding.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }
            });
            // ******---Banner ad code end---******
        }
    }

    /**
     * Called on the Timer thread. It builds the ad object there and posts loadAd and the listener
     * setup to the UI thread. Each call replaces the previous interstitial object held in the
     * field.
     */
    private void loadInterstitial() {
        if(AppConfig.useFacebookAds && isFacebookInstalled()) {
            fbInterstitial = new InterstitialAd(activity, getResources().getString(R.string.fb_today_quote_inter));
            runOnUiThread(() -> loadFbInterstitial());
        } else {
            gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            gmsInterstitial.setAdUnitId(getString(R.string.gl_today_quote_inter));
            runOnUiThread(() -> loadGmsInterstitial());
        }
    }

    /**
     * Draws the view as it currently looks into an ARGB_8888 bitmap of its laid-out size, so a
     * watermark made visible just before is captured. createBitmap throws if the width or height
     * is zero.
     */
    private static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressLint("InflateParams")
    private void fetchRemoteConfig() {
        // fetch(3600L) serves cached values younger than an hour instead of contacting the server.
        // The listener is bound to this activity, so it is removed when the activity stops.
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(this, task -> onConfigFetched(task));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never finishes the screen directly: showAdThenExit either shows an interstitial or
     * calls goHome.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
        showAdThenExit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_quote_like: {
                AppConfig.userActionTaken = true;
                // Below API 21, the like is toggled here on the plain image and text views. From
                // API 21 on, clicking the LikeButton runs its OnLikeListener instead.
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    quoteRepository = new QuoteRepository(activity);
                    // Toggles between 0 and 1; any status other than 0 becomes 0.
                    int newLiked = quote.getLikeStatus() == 0 ? 1 : 0;
                    quoteRepository.updateLikeStatus(quote.getId(),newLiked);
                    quote.setLikeStatus(newLiked);

                    binding.ivLikeQuote.setImageResource(newLiked == 0 ? R.drawable.ic_favorite_border : R.drawable.ic_favorite_red);
                    binding.tvLikeQuoteText.setText(activity.getString(newLiked == 0 ? R.string.string_button_text_like : R.string.string_button_text_liked));

                    if(newLiked == 1)
                        AppConfig.playSound(activity,R.raw.water);
                } else {
                    binding.btnLikeQuotes.performClick();
                }
                break;
            }

            // pendingAction is set before the permission check so a granted request replays this
            // click. The file is named by quote id, so saving the same quote again reuses one
            // name.
            case R.id.ll_quote_save: {
                AppConfig.userActionTaken = true;
                pendingAction = "ll_quote_save";
                AppConfig.playSound(activity, R.raw.water);
                if (hasPermissions(activity, AppConfig.getPermissions())) {
                    if (!AppUtils.isWatermarkRemoved(activity))
                        binding.tvQuotesWatermark.setVisibility(View.VISIBLE);

                    // The file name is quote id + ".jpg", the same name onCreate checks with
                    // isImageSaved.
                    if (ImageStorage.saveViewAsImage(activity, binding.layoutQuotesParentView, quote.getId() + ".jpg")) {
                        binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                        binding.tvSaveQuote.setText(activity.getString(R.string.string_button_text_saved));
                    }
                    // Hidden again whether or not the save returned true, so the watermark appears
                    // only in the written image.
                    binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                    pendingAction = "";
                } else
                    ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 123);
                break;
            }

            case R.id.ll_quote_share: {
                pendingAction = "ll_quote_share";
                // The items use ids 1 and 2, which onShareMenuSelected switches on;
                // userActionTaken is set there, not here.
                PopupMenu popup = new PopupMenu(activity, binding.llQuoteShare);
                popup.getMenu().add(1, 1, 1, "As Text");
                popup.getMenu().add(1, 2, 2, "As Image");
                popup.setOnMenuItemClickListener(item -> onShareMenuSelected(item));
                popup.show();
                break;
            }

            case R.id.ll_copy_quote: {
                AppConfig.userActionTaken = true;
                AppConfig.playSound(activity,R.raw.water);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("quote", quote.getText());
                // getSystemService can return null; then nothing is copied, but the toast below
                // still shows.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(activity, R.string.string_copied_to_clipboard, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_todays_quotes);
        activity = this;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            binding.statusBarFrame.setVisibility(View.VISIBLE);

        // The presence of the isNotification extra, whatever its value, logs the event to Firebase
        // Analytics.
        if (getIntent().hasExtra("isNotification")) {
            Bundle params = new Bundle();
            params.putString("bqs_notification_clicked", "bqs_notification_clicked");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("bqs_notification_clicked", params);
        }

        Toast.makeText(activity, "Tap to change background", Toast.LENGTH_SHORT).show();
        // Defaults to true, so a launch without this extra also takes the JSON path below.
        fromBackground = getIntent().getBooleanExtra("isFromBackground", true);
        quoteRepository = new QuoteRepository(activity);
        colorList.addAll(BackgroundData.colors);

        binding.toolbarBinding.tvTitle.setText("Quote of the day");
        binding.toolbarBinding.btnBack.setOnClickListener(view -> onBackButtonClicked(view));

        if(fromBackground) {
            AppOpenManager.canShowAppOpenAd = false;
            String quoteJson = getIntent().getStringExtra("quote_object");
            // Gson returns null for a null or empty JSON string, and quote is used right after
            // without a check.
            quote = new com.google.gson.Gson().fromJson(quoteJson, Quote.class);
        }
        else {
            // On a new day a fresh quote is drawn, and its id and the day are stored, so later
            // opens read it back through getDailyQuoteId.
            if(AppUtils.isNewDay(activity)) {
                quote = quoteRepository.getNewQuote();
                AppUtils.setDailyQuoteId(activity, quote.getId());
                // Calendar.DATE is the day of the month, from 1 to 31.
                AppUtils.setDailyQuoteDay(activity, Calendar.getInstance().get(Calendar.DATE));
            } else {
                quote = quoteRepository.getQuoteById(AppUtils.getDailyQuoteId(activity));
            }
        }

        // Only a status of exactly 1 shows as liked: through the LikeButton from API 21 on, and
        // through the plain image below that.
        if (quote.getLikeStatus() == 1) {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_red);
            } else {
                binding.btnLikeQuotes.setLiked(true);
            }
            binding.tvLikeQuoteText.setText("Liked");
        } else {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_border);
            } else {
                binding.btnLikeQuotes.setLiked(false);
            }
            binding.tvLikeQuoteText.setText("Like");
        }

        // Restores the Saved state on each launch from whether a file with the quoteId.jpg name
        // exists.
        if (ImageStorage.isImageSaved(activity, quote.getId() + ".jpg")) {
            binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
            binding.tvSaveQuote.setText("Saved");
        } else {
            binding.tvSaveQuote.setText("Save");
            binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        }

        // Resolves drawable/category<id> by name at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        int id = activity.getResources().getIdentifier(activity.getPackageName() + ":drawable/category" + quote.getCategoryId(),
                null,
                null);
        // Disk and memory caching are both off, so Glide decodes the icon from resources on every
        // launch.
        com.bumptech.glide.Glide.with(activity).load(id).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.ivCategory);
        binding.tvQuotesText.setText(quote.getText());

        binding.tvCategory.setText(quote.getCategoryName());

        binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
        binding.ivCategory.setOnClickListener(view -> onCategoryClicked(view));
        binding.tvCategory.setOnClickListener(view -> onTextClicked(view));

        binding.layoutQuotesParentView.setHasTransientState(true);
        binding.layoutQuotesParentView.setOnClickListener(view -> onBackgroundClicked(view));
        binding.llQuoteSave.setOnClickListener(this);
        binding.llCopyQuote.setOnClickListener(this);
        binding.llQuoteLike.setOnClickListener(this);
        binding.llQuoteShare.setOnClickListener(this);

        // Captured for the like listener, which updates the repository by id but does not change
        // the status stored in quote.
        final int quoteId = quote.getId();
        // KITKAT_WATCH is API 20, so this matches the LOLLIPOP (API 21) split used in onClick and
        // above.
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            binding.btnLikeQuotes.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    AppConfig.playSound(activity, R.raw.water);
                    binding.tvLikeQuoteText.setText("Liked");
                    quoteRepository.updateLikeStatus(quoteId,1);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    binding.tvLikeQuoteText.setText("Like");
                    quoteRepository.updateLikeStatus(quoteId,0);
                }
            });
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder remoteConfigSettingsBuilder =
                new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        // Matches the one-hour cache age passed to fetch in fetchRemoteConfig.
        remoteConfigSettingsBuilder.setMinimumFetchIntervalInSeconds(3600);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings setting = remoteConfigSettingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(setting);
        // Default values from res/xml/remote_config
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        // With ads removed nothing is fetched, so neither a banner nor the ad timer is ever
        // created.
        if(!AppUtils.isAdsRemoved(activity))
            fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both banner types and the ad timer so none outlives the activity.
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        if (fbBanner != null)
            fbBanner.destroy();
        if (adTimer != null)
            adTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the Google banner goes with setting paused, which stops the timer thread from
        // starting loads.
        if(binding.adView != null)
            binding.adView.pause();

        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            // Both the first and the second result must be granted before the recorded save or
            // share tap is replayed. A cancelled request brings no results.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction.equalsIgnoreCase("ll_quote_save"))
                    binding.llQuoteSave.performClick();
                else if (pendingAction.equalsIgnoreCase("ll_quote_share"))
                    binding.llQuoteShare.performClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(binding.adView != null)
            binding.adView.resume();

        paused = false;
    }

    /**
     * Opens a chooser for plain text with the app name as subject. Request code 100 reaches
     * onActivityResult, which only calls super.
     */
    public void shareText(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)), 100);
    }

    @SuppressLint("SetWorldReadable")
    public void shareImageFromView(View view) {
        try {
            Bitmap bitmap = captureView(view);
            File f = new File(getCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            f.setReadable(true, false);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            f));
            sendIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)), 100);

            ImageStorage.handleSharedFile(activity, f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An interstitial is shown only when more than adInterval ms have passed since the last one
     * and the chosen SDK's ad has finished loading; otherwise goHome runs at once.
     */
    public void showAdThenExit() {
        long now = System.currentTimeMillis();
        // Milliseconds since the last interstitial. For example, with adInterval 60000 and an ad
        // 45000 ms ago, no ad is shown and goHome runs directly.
        long timeSinceAd = now - AppUtils.getLastAdShownTime(activity);
        // The network is chosen with the same test loadInterstitial used, so the field checked
        // here is the one that method filled.
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            // Showing stores the current time, so the timer and the next exit wait a full
            // interval. It also clears adPending so the timer may load again, and clears the
            // app-open ad flag.
            if(timeSinceAd > AppConfig.adInterval && fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                adPending = false;
                AppOpenManager.canShowAppOpenAd = false;
                AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
            } else
                goHome();
        } else {
            if(timeSinceAd > AppConfig.adInterval && gmsInterstitial != null && gmsInterstitial.isLoaded()) {
                gmsInterstitial.show();
                adPending = false;
                AppOpenManager.canShowAppOpenAd = false;
                AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
            } else
                goHome();
        }
    }
}
