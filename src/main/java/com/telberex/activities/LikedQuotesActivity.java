/*
 * Lists the user's liked quotes and lets them save or share a quote as an image, while mixing in
 * banner and interstitial ads. onCreate loads the quotes and, unless ads are removed, fetches
 * remote config. applyRemoteConfig then sets the shared AppConfig ad flags, starts a half-second
 * timer and loads a banner. The timer loads an interstitial once the interval allows. Back presses
 * go through showAdThenOpenNext, which either shows a loaded ad and leaves navigation to the
 * dismiss listeners, or calls openNextScreen at once. Permission results finish a save or share
 * recorded by the adapter callbacks.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class LikedQuotesActivity extends AppCompatActivity implements QuotesAdapter.OnQuoteActionListener
{
   public FirebaseRemoteConfig remoteConfig;
   /**
    * Remembered by the save and share callbacks so onRequestPermissionsResult can finish the
    * action once the system dialog returns. They are null until one of those callbacks has run.
    */
   AbstractQuoteItemBinding currentItemBinding;
   Quote currentQuote;
   private LanguageListBaseBinding binding;
   private Activity activity;
   /**
    * Backs the adapter, and openNextScreen reads it by selectedIndex, so its positions match the
    * list rows.
    */
   private ArrayList<Quote> likedQuotes = new ArrayList<>();
   private QuotesAdapter adapter;
   private AdView fbBannerAd;
   private com.google.android.gms.ads.AdView adMobBanner;
   /**
    * Volatile because the Timer thread reads these flags while the UI thread writes them.
    * adPending stops the timer from starting a second load before the current interstitial is
    * shown.
    */
   private volatile boolean adPending = false;
   private volatile boolean paused = false;
   private InterstitialAd fbInterstitial;
   private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
   /**
    * Set only by onBackPressed. Once true, every later openNextScreen call finishes the activity
    * instead of navigating.
    */
   private boolean exitRequested = false;
   private Timer adTimer;
   /**
    * Uses the package lookup as a presence test: getApplicationInfo throws NameNotFoundException
    * when the package is absent. Every ad choice pairs this with AppConfig.useFacebookAds, so
    * AdMob is used whenever this returns false.
    */
   private boolean isFacebookInstalled()
   {
      try
      {
         getPackageManager().getApplicationInfo("com.facebook.katana", 0);
         return true;
      }
      catch (PackageManager.NameNotFoundException e)
      {
         return false;
      }
   }

   /**
    * Called directly by showAdThenOpenNext, or by a dismiss listener after the interstitial
    * closes. An exit request takes precedence over a pending category. With neither, nothing
    * happens.
    */
   final void openNextScreen()
   {
      if (exitRequested) activity.finish();
      else if (pendingAction.equals("Category"))
      {
         // Cleared before starting the list screen so a later call does not open it again.
         pendingAction = "";
         Intent intent = new Intent(activity, QuotesListActivity.class);
         // CLEAR_TOP closes any activities above an existing QuotesListActivity in the task
         // instead of stacking a new copy on top.
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // selectedIndex must be a valid position. For example, index 0 on an empty list makes get
         // throw IndexOutOfBoundsException.
         intent.putExtra("CatID", likedQuotes.get(selectedIndex).getCategoryId());
         intent.putExtra("CatName", likedQuotes.get(selectedIndex).getCategoryName());
         activity.startActivity(intent);
      }
   }

   //region Click Listeners
   private void onBackClicked(View v) {
      AppConfig.playSound(activity, R.raw.button_tap);
      // Goes through onBackPressed so the toolbar button follows the same exit-with-ad path as the
      // system back key.
      onBackPressed();
   }

   private void onScrollTopClicked(View v) {
      AppConfig.playSound(activity, R.raw.button_tap);
      binding.recyclerView.smoothScrollToPosition(0);
   }
   //endregion

   private void loadFbInterstitial() {
      // The dismiss listener calls openNextScreen when the ad closes, finishing the navigation
      // this ad interrupted.
      fbInterstitial.loadAd();
      fbInterstitial.setAdListener(new InterstitialDismissListener(this));
   }

   private void loadAdMobInterstitial() {
      // Same arrangement as loadFbInterstitial, using AdDismissListener for the AdMob close event.
      adMobInterstitial.loadAd(new AdRequest.Builder().build());
      adMobInterstitial.setAdListener(new AdDismissListener(this));
   }

   /**
    * Runs only when task.isSuccessful() is true; otherwise the ad flags keep their earlier values and no
    * timer or banner starts. parseLong throws if "duration" is not a whole number.
    */
   private void applyRemoteConfig(Task<Void> task) {
      if (task.isSuccessful()) {
         // Fetched values take effect only after activate. Until then getString returns the
         // defaults or the previously active values.
         remoteConfig.activate();
         AppConfig.showAds = remoteConfig.getString("show").equalsIgnoreCase("true");
         // Compared with differences of System.currentTimeMillis, so the value is treated as
         // milliseconds.
         AppConfig.adInterval = Long.parseLong(remoteConfig.getString("duration"));
         AppConfig.useFacebookAds = remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook");
         AppConfig.useFacebookNativeAds = remoteConfig.getString("native_ad_network_bqas").equalsIgnoreCase("facebook");
         if (!AppUtils.isAdsRemoved(activity)) {
            adTimer = new Timer("LikedQuotesActivity");
            // First run after 500 ms, then every 500 ms on the Timer's own thread. This is why
            // loadInterstitial hands its work to the UI thread.
            adTimer.schedule(adTimerTask, 500, 500);
            loadBannerAd();
         }
      }
   }

   private void loadBannerAd() {
      if (AppConfig.useFacebookAds && isFacebookInstalled()) {
         // The Facebook banner goes into banner_container, while the AdMob banner below uses
         // binding.adView.
         fbBannerAd = new AdView(activity, getResources().getString(R.string.fb_liked_quote_banner), AdSize.BANNER_HEIGHT_50);
         LinearLayout bannerContainer = findViewById(R.id.banner_container);
         bannerContainer.addView(fbBannerAd);
         fbBannerAd.loadAd();
         fbBannerAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
               super.onAdLoaded(ad);
               // Reveals the container only after a successful load, so a failed Facebook load
               // adds nothing visible.
               bannerContainer.setVisibility(View.VISIBLE);
            }
         });
      } else {
         AdRequest adRequest = new AdRequest.Builder().build();
         adMobBanner = new com.google.android.gms.ads.AdView(activity);
         adMobBanner.setAdUnitId(getString(R.string.gl_liked_quote_banner));
         adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
         adMobBanner.loadAd(adRequest);
         adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
               super.onAdFailedToLoad(errorCode);
               // The AdMob banner is attached only after onAdLoaded fires, so a failed load leaves the
               // container empty.
               binding.adView.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
               super.onAdLoaded();
               // If onAdLoaded fires again, clearing first keeps addView from throwing, since the
               // banner would still have this container as its parent.
               binding.adView.removeAllViews();
               binding.adView.addView(adMobBanner);
            }
         });
      }
   }

   /**
    * Called from the timer thread. The ad object is created here, and each call replaces the
    * previous one. The load and listener setup are posted to the main thread.
    */
   private void loadInterstitial()
   {
      final Runnable runnable;
      if (AppConfig.useFacebookAds && isFacebookInstalled()) {
         fbInterstitial = new InterstitialAd(activity, getResources().getString(R.string.fb_liked_list_inter));
         runnable = this::loadFbInterstitial;
      } else {
         adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
         adMobInterstitial.setAdUnitId(getString(R.string.gl_liked_list_inter));
         runnable = this::loadAdMobInterstitial;
      }
      runOnUiThread(runnable);
   }

   /**
    * Read by openNextScreen. Only the value "Category" triggers navigation, and it uses
    * selectedIndex to pick the quote from likedQuotes.
    */
   public String pendingAction = "";
   public int selectedIndex = 0;

   /**
    * Draws the view into a new bitmap of the view's laid-out size, at 4 bytes per pixel, so a
    * 1080x1920 view takes about 8.3 MB. A view with zero width or height makes createBitmap throw
    * IllegalArgumentException.
    */
   private static Bitmap captureView(View v) {
      Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bmp);
      v.draw(canvas);
      return bmp;
   }

   @SuppressLint("InflateParams")
   private void fetchRemoteConfig() {
      // With a 3600-second cache expiration, values fetched within the last hour are reused rather
      // than requested again. The listener is scoped to this activity, so it is removed if the
      // activity stops before the fetch completes.
      remoteConfig.fetch(3600).addOnCompleteListener(this, this::applyRemoteConfig);
   }

   @Override
   public void onSavePermissionNeeded(AbstractQuoteItemBinding itemBinding, Quote item) {
      // Only records which item asked for permission. A second request before the result arrives
      // replaces the first.
      currentItemBinding = itemBinding;
      currentQuote = item;
   }

   @Override
   public void onSharePermissionNeeded(AbstractQuoteItemBinding itemBinding, Quote item) {
      currentItemBinding = itemBinding;
      currentQuote = item;
   }

   public void updateEmptyView() {
      // Uses the adapter's live count, so removals made through the adapter since onCreate are
      // reflected. This method never shows the list again.
      if (adapter.getItemCount() == 0) {
         binding.errorTextView.setVisibility(View.VISIBLE);
         binding.recyclerView.setVisibility(View.GONE);
      }
   }

   public void shareQuoteText(String speakableQuote) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
      intent.putExtra(Intent.EXTRA_TEXT, speakableQuote);
      // Uses request code 100, like the image share. onActivityResult only forwards both to super.
      startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), 100);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super. onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onBackPressed() {
      // super is not called. The flag is set first so openNextScreen finishes the activity, either
      // immediately or after the interstitial is dismissed.
      exitRequested = true;
      showAdThenOpenNext();
   }

   @SuppressLint("SetTextI18n")
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Reuses the quotes-list layout. Its fabEnglish button serves as scroll-to-top here.
      binding = DataBindingUtil.setContentView(this, R.layout.activity_quotes_list);
      activity = this;
      binding.toolbarBinding.tvTitle.setText("Liked Quotes");
      binding.toolbarBinding.btnBack.setOnClickListener(this::onBackClicked);
      Toast.makeText(activity, "Tap to change background", Toast.LENGTH_SHORT).show();
      final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      binding.recyclerView.setLayoutManager(layoutManager);
      QuoteRepository repository = new QuoteRepository(activity);
      // Loaded once. onResume does not reload, so likes changed elsewhere show up only after the
      // activity is recreated.
      likedQuotes.addAll(repository.getLikedQuotes());
      if (likedQuotes.size() > 0)
      {
         adapter = new QuotesAdapter(likedQuotes, activity, this);
         binding.recyclerView.setAdapter(adapter);
         binding.recyclerView.setVisibility(View.VISIBLE);
      }
      else
      {
         // On this path the adapter is never created.
         binding.errorTextView.setVisibility(View.VISIBLE);
         binding.recyclerView.setVisibility(View.GONE);
      }
      binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
      {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy)
         {
            super.onScrolled(recyclerView, dx, dy);
            // Position 6, the seventh row, shows the button, while position 5 still hides it.
            if (layoutManager.findFirstVisibleItemPosition() > 5) binding.fabEnglish.show();
            else binding.fabEnglish.hide();
         }
      });
      binding.fabEnglish.setOnClickListener(this::onScrollTopClicked);
      remoteConfig = FirebaseRemoteConfig.getInstance();
      FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
      remoteConfig.setConfigSettingsAsync(configSettings);
      // Values from R.xml.remote_config apply until a fetch has been activated.
      remoteConfig.setDefaultsAsync(R.xml.remote_config);
      // With ads removed, applyRemoteConfig never runs, so no timer or banner exists. The null
      // checks in the lifecycle methods cover this.
      if (!AppUtils.isAdsRemoved(activity)) fetchRemoteConfig();
   }

   // Loads an interstitial once the configured interval since the last shown ad has passed
   private TimerTask adTimerTask = new TimerTask() {
      @Override
      public void run() {
         // For example, with the last ad at 5,000 and adInterval 60,000, every tick up to 65,000
         // returns (65,000 >= 65,000 still returns), and the tick at 65,500 proceeds.
         if ((!AppConfig.showAds) || AppUtils.getLastAdShownTime(activity) + AppConfig.adInterval >= System.currentTimeMillis() || adPending || paused) {
            return;
         }

         // Set before loading so the next tick does not start a second load. Only
         // showAdThenOpenNext clears it, so an ad that loads but is never shown blocks further
         // loads.
         adPending = true;
         if (!AppUtils.isAdsRemoved(activity)) loadInterstitial();
      }
   };

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (adMobBanner != null) adMobBanner.destroy();
      if (fbBannerAd != null) fbBannerAd.destroy();
      // Cancelling stops further ticks. Otherwise the timer thread keeps running the task after
      // the activity is gone.
      if (adTimer != null) adTimer.cancel();
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (adMobBanner != null) adMobBanner.pause();
      // The timer keeps ticking while paused. This flag makes each tick return early instead of
      // loading an ad in the background.
      paused = true;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
   {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Save path: logs an analytics event, saves the item's parent layout named after the quote
      // id (id 42 becomes 42.jpg), then marks the item Saved.
      if (requestCode == 1234)
      {
         // Returns with nothing changed while any required permission is still denied.
         if (!adapter.hasPermissions(activity, AppConfig.getPermissions())) {
            return;
         }
         Bundle bundle = new Bundle();
         bundle.putString("bqs_save", "bqs_save");
         FirebaseAnalytics.getInstance(activity).logEvent("bqs_save", bundle);
         AppConfig.permissionGranted = true;
         if (!AppUtils.isWatermarkRemoved(activity)) {
            // Made visible before the capture so it can be drawn into the saved image. It is
            // hidden again at the end.
            currentItemBinding.tvQuotesWatermark.setVisibility(View.VISIBLE);
         }
         final String imageName = currentQuote.getId() + ".jpg";
         if (!ImageStorage.saveViewAsImage(activity, currentItemBinding.layoutQuotesParentView, imageName)) {
            // Hidden here because this early return skips the final hide.
            currentItemBinding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
            return;
         }
         currentItemBinding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
         currentItemBinding.tvSaveQuote.setText("Saved");
      }
      else if (requestCode == 1235)
      {
         if (!adapter.hasPermissions(activity, AppConfig.getPermissions())) {
            return;
         }

         AppConfig.permissionGranted = true;
         if (!AppUtils.isWatermarkRemoved(activity)) {
            currentItemBinding.tvQuotesWatermark.setVisibility(View.VISIBLE);
         }
         // Share path: shareImageFromView captures the layout before returning, so the watermark
         // shown just above can be part of the shared image.
         if (activity instanceof QuotesListActivity) {
            ((QuotesListActivity)activity).shareImageFromView(currentItemBinding.layoutQuotesParentView);
         }
         else if (activity instanceof LikedQuotesActivity) {
            ((LikedQuotesActivity)activity).shareImageFromView(currentItemBinding.layoutQuotesParentView);
         }
      }
      else
      {
         // Other request codes return before currentItemBinding is touched.
         return;
      }
      // Restores the on-screen item after saving or sharing has captured it.
      currentItemBinding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      if (adMobBanner != null) adMobBanner.resume();
      // Lets the ad timer act again after onPause stopped it.
      paused = false;
   }

   /**
    * Shows a ready interstitial only if more than adInterval has passed since the last one. For
    * example, last ad at 10,000 ms with a 30,000 ms duration means nothing is shown until after
    * 40,000 ms. It uses the same network choice as loadInterstitial.
    */
   public void showAdThenOpenNext() {
      final long currAdTime = System.currentTimeMillis();
      final long prevAdTime = AppUtils.getLastAdShownTime(activity);
      final long timePassed = currAdTime - prevAdTime;
      if (AppConfig.useFacebookAds && isFacebookInstalled()) {
         if (timePassed > AppConfig.adInterval) {
            if(fbInterstitial != null && fbInterstitial.isAdLoaded()) {
               fbInterstitial.show();
               // Clearing adPending lets the timer load the next interstitial. The timestamp
               // written below restarts the interval.
               adPending = false;
               // Keeps app-open ads from appearing over the interstitial. The dismiss listeners
               // set it back to true.
               AppOpenManager.canShowAppOpenAd = false;
               AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
               // Returns without navigating, because openNextScreen runs later from the dismiss
               // listener.
               return;
            }
         }
      } else {
         if (timePassed > AppConfig.adInterval) {
            if(adMobInterstitial != null && adMobInterstitial.isLoaded()) {
               adMobInterstitial.show();
               adPending = false;
               AppOpenManager.canShowAppOpenAd = false;
               AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
               return;
            }
         }
      }
      // Reached when the interval has not passed, no ad object exists yet, or the ad has not
      // finished loading.
      openNextScreen();
   }

   @SuppressLint("SetWorldReadable")
   public void shareImageFromView(View view) {
      try {
         Bitmap bmp = captureView(view);
         File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
         FileOutputStream outputStream = new FileOutputStream(file);
         // PNG is lossless, so the quality value of 100 has no effect on the output.
         bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
         outputStream.flush();
         outputStream.close();
         file.setReadable(true, false);

         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         Uri fileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
         intent.putExtra(Intent.EXTRA_STREAM, fileUri);
         intent.setType("image/*");
         startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), 100);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
