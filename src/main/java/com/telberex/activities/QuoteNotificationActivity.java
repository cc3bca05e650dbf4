/*
 * Shows the quote of the day and lets the user restyle, copy, like, save or share it, with ads
 * around that flow. On create it reuses the stored daily quote or picks and stores a new one on a
 * new day, then sets the like and save controls from the quote's like status and from whether its
 * image file exists. Taps on the quote area step through a fixed order of image, solid colour and
 * gradient backgrounds, and save or share capture that area as a bitmap. Unless ads are removed, a
 * remote config fetch decides the ad network, the ad interval and whether ads show. On success it
 * loads a banner and starts a 500 ms timer that requests an interstitial, and a back press shows
 * that interstitial when it is loaded and due, otherwise it leaves the screen. State shared across
 * these steps lives in the static AppConfig fields, in the daily quote and last-ad-time values
 * behind AppUtils, and in the volatile flags that the timer thread and the UI thread both touch.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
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

/**
 * The four action rows (copy, like, save, share) come through onClick; every other view is wired
 * with a method reference in onCreate.
 */
public class QuoteNotificationActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Same object as this, assigned in onCreate; listeners and the timer task use it as their
     * Context.
     */
    private Activity activity;

    private QuoteBaseBinding binding;
    /**
     * Set only by onBackPressed and read by goHome to choose between finishing and restarting the
     * home screen.
     */
    private boolean backPressed = false;
    /**
     * Alternates the non-image taps between a solid colour (false) and a gradient (true).
     */
    private boolean colorShownLast = false;

    /**
     * Copy of BackgroundData.colors taken in onCreate; its size is the modulus for colorIndex.
     */
    private ArrayList<Integer> colors = new ArrayList<>();

    /**
     * 0 means the next background tap shows an image, 1 means it shows a colour or gradient, so
     * taps run image, colour, image, gradient, image, colour and so on.
     */
    private int imageShown = 0;
    /**
     * The three indices start at 1, so the first image tap uses images[1] (img2); img1 appears
     * only when imageIndex reaches 31, and 31 % 31 = 0.
     */
    private int imageIndex = 1;
    private int colorIndex = 1;
    private int gradientIndex = 1;
    QuoteRepository quoteRepository;
    Quote quote;

    /**
     * Only one of these two interstitials is created, chosen by the same network test used in
     * showInterstitialOrGoHome.
     */
    private com.google.android.gms.ads.InterstitialAd gmsInterstitialAd;
    private InterstitialAd facebookInterstitialAd;

    private FirebaseRemoteConfig remoteConfig;

    /**
     * Created only after a successful remote config fetch, so it may stay null; onDestroy cancels
     * it when present.
     */
    private Timer adTimer;


    private com.facebook.ads.AdView facebookBannerAd;

    /**
     * Returns true if either of the two Facebook app packages is installed; a missing first
     * package falls through to a check of the second, and any failure there gives false.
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
     * Volatile because the timer thread reads and sets these while the UI thread changes them in
     * the lifecycle methods and showInterstitialOrGoHome.
     */
    private volatile boolean adRequested = false;
    private volatile boolean paused = false;
    /**
     * Read from the launching intent; a missing extra counts as true, so goHome then opens the
     * home screen instead of finishing.
     */
    private boolean fromBackground = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any other step here, because every later line reaches
        // views through it.
        binding = DataBindingUtil.setContentView(QuoteNotificationActivity.this, R.layout.activity_todays_quotes);
        activity = QuoteNotificationActivity.this;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            binding.statusBarFrame.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Tap to change background", Toast.LENGTH_SHORT).show();
        // Example: an intent with no "isFromBackground" extra sets this to true.
        fromBackground = getIntent().getBooleanExtra("isFromBackground", true);

        quoteRepository = new QuoteRepository(activity);

        colors.addAll(BackgroundData.colors);
        binding.toolbarBinding.tvTitle.setText("Quote of the day");
        binding.toolbarBinding.btnBack.setOnClickListener(this::onBackButtonClick);

        // The day test and the stored id come from AppUtils; on a new day a fresh quote is taken
        // and both its id and the current day of the month are stored, so later opens that day
        // show the same quote.
        if (!AppUtils.isNewDay(activity)) {
            quote = quoteRepository.getQuoteById(AppUtils.getDailyQuoteId(activity));
        } else {
            quote = quoteRepository.getNewQuote();
            AppUtils.setDailyQuoteId(activity, quote.getId());
            AppUtils.setDailyQuoteDay(activity,Calendar.getInstance().get(Calendar.DATE));
        }

        // A like status of 1 counts as liked and any other value as not liked; before Lollipop a
        // plain image shows the state, from Lollipop on the LikeButton does.
        if (quote.getLikeStatus() != 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_border);
            else
                binding.btnLikeQuotes.setLiked(false);
            binding.tvLikeQuoteText.setText("Like");
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_red);
            else
                binding.btnLikeQuotes.setLiked(true);
            binding.tvLikeQuoteText.setText("Liked");
        }


        // Saved state is judged only by whether ImageStorage already holds "<id>.jpg", for example
        // "42.jpg" for quote 42.
        if (ImageStorage.isImageSaved(activity, quote.getId() + ".jpg")) {
            binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
            binding.tvSaveQuote.setText("Saved");
        } else {
            binding.tvSaveQuote.setText("Save");
            binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        }

        // Resolves the category icon by name at run time, for example category 7 gives
        // drawable/category7; Glide is told to skip both its disk and memory caches for this load.
        int drawableId = getResources().getIdentifier(activity.getPackageName() + ":drawable/category" + quote.getCategoryId(), null, null);
        Glide.with(activity).load(drawableId).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.ivCategory);
        binding.tvQuotesText.setText(quote.getText());
        binding.tvCategory.setText(quote.getCategoryName());
        binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(getResources(), R.drawable.white_quote, null));
        binding.ivCategory.setOnClickListener(this::onCategoryClick);
        binding.tvCategory.setOnClickListener(this::onCategoryLabelClick);
        binding.layoutQuotesParentView.setHasTransientState(true);
        // A tap anywhere on the quote area changes its background; see onBackgroundClick.
        binding.layoutQuotesParentView.setOnClickListener(this::onBackgroundClick);
        binding.llQuoteSave.setOnClickListener(this);
        binding.llCopyQuote.setOnClickListener(this);
        binding.llQuoteLike.setOnClickListener(this);
        binding.llQuoteShare.setOnClickListener(this);

        // Copied into a final local so the anonymous like listener can capture it.
        final int quoteId = quote.getId();

        // The LikeButton listener exists only from Lollipop on; older versions toggle the like
        // inside onClick instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            binding.btnLikeQuotes.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    AppConfig.playSound(activity, R.raw.water);
                    binding.tvLikeQuoteText.setText("Liked");
                    quoteRepository.updateLikeStatus(quoteId, 1);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    binding.tvLikeQuoteText.setText("Like");
                    quoteRepository.updateLikeStatus(quoteId, 0);
                }
            });

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Cached config values count as fresh for 3600 seconds, the same window later passed to
        // fetch.
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(configSettingsBuilder.build());
        // Defaults from the XML resource apply until a fetched config is activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config);

        // With ads removed no fetch happens, so neither the banner nor the ad timer is ever
        // started.
        if (!AppUtils.isAdsRemoved(activity))
            fetchRemoteConfig();
    }


    final void goHome() {
        // finish only when back was pressed and the screen was not opened from the background
        if (!backPressed || fromBackground) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else
            activity.finish();
    }

    /**
     * Below Android M it always returns true, and it also returns true when context or permissions
     * is null; otherwise it returns false at the first permission not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner views and the timer are released here; cancelling the timer stops adCheckTask
        // from running after the screen is gone.
        if (binding.adView != null) binding.adView.destroy();
        if (facebookBannerAd != null)
            facebookBannerAd.destroy();
        if (adTimer != null)
            adTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.adView != null) binding.adView.pause();
        // Makes adCheckTask skip its checks while the screen is in the background.
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 123 comes from save and share. Both of the first two results must be granted
        // before the pending action is replayed by clicking its view again. Any other result
        // leaves pendingAction as it was.
        if (requestCode == 123 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // pendingAction holds the name of the row whose click is replayed; an empty value
            // matches neither branch.
            if (pendingAction.equalsIgnoreCase("ll_quote_save"))
                binding.llQuoteSave.performClick();
            else if (pendingAction.equalsIgnoreCase("ll_quote_share"))
                binding.llQuoteShare.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.adView != null) binding.adView.resume();
        // Lets adCheckTask request ads again once the screen is in front.
        paused = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Empty when idle; save and share set it before asking for permission so that
     * onRequestPermissionsResult knows which click to replay.
     */
    String pendingAction = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_copy_quote:
                // A static flag shared through AppConfig; every action row sets it before doing
                // its work.
                AppConfig.userActionTaken = true;

                AppConfig.playSound(activity, R.raw.water);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("quote", quote.getText());
                // The clipboard service can be null, so the copy is skipped in that case while the
                // toast still shows.
                if (clipboard != null)
                    clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.string_copied_to_clipboard, Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_quote_like:
                AppConfig.userActionTaken = true;

                // Before Lollipop the like is toggled here: status 0 becomes 1 and any other value
                // becomes 0, for example 1 gives 0; the new value goes to the repository and to
                // the in-memory quote, and the sound plays only when liking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    quoteRepository = new QuoteRepository(activity);
                    int quoteId = quote.getId();
                    int newLiked = quote.getLikeStatus() == 0 ? 1 : 0;
                    quoteRepository.updateLikeStatus(quoteId, newLiked);
                    quote.setLikeStatus(newLiked);
                    binding.ivLikeQuote.setImageResource(newLiked == 0 ? R.drawable.ic_favorite_border : R.drawable.ic_favorite_red);
                    binding.tvLikeQuoteText.setText(activity.getString(newLiked == 0 ? R.string.string_button_text_like : R.string.string_button_text_liked));
                    if (newLiked == 1)
                        AppConfig.playSound(activity, R.raw.water);
                } else
                    binding.btnLikeQuotes.performClick();
                break;
            case R.id.ll_quote_save:
                AppConfig.userActionTaken = true;

                // Set before the permission check so a grant can replay this save through
                // onRequestPermissionsResult.
                pendingAction = "ll_quote_save";
                AppConfig.playSound(activity, R.raw.water);
                if (!hasPermissions(activity, AppConfig.getPermissions())) {
                    // Breaking here skips the reset below, so pendingAction still names the save
                    // when the permission result arrives.
                    ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 123);
                    break;
                } else {
                    // The watermark is made visible before the view is captured, and is hidden
                    // again after the save.
                    if (!AppUtils.isWatermarkRemoved(activity))
                        binding.tvQuotesWatermark.setVisibility(View.VISIBLE);
                    // The labels change to Saved only when saveViewAsImage returns true; a failed
                    // save leaves them as they were.
                    if (ImageStorage.saveViewAsImage(activity, binding.layoutQuotesParentView, quote.getId() + ".jpg")) {
                        binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                        binding.tvSaveQuote.setText(activity.getString(R.string.string_button_text_saved));
                    }
                    binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                }
                // Cleared only on the path that actually attempted the save.
                pendingAction = "";
                break;
            case R.id.ll_quote_share:

                // No permission check happens here; it happens when "As Image" is picked, and this
                // value lets a later grant reopen this menu.
                pendingAction = "ll_quote_share";

                PopupMenu popupMenu = new PopupMenu(activity, binding.llQuoteShare);
                // Item ids 1 and 2 are the cases that onShareMenuSelected handles.
                popupMenu.getMenu().add(1, 1, 1, "As Text");
                popupMenu.getMenu().add(1, 2, 2, "As Image");
                popupMenu.setOnMenuItemClickListener(this::onShareMenuSelected);
                popupMenu.show();
                break;
        }
    }

    /**
     * Opens a chooser for plain text with request code 100; onActivityResult does nothing beyond
     * the superclass call.
     */
    public void shareText(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResult(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)), 100);
    }

    @SuppressLint("SetWorldReadable")
    public void shareImageFromView(View v) {
        try {
            Bitmap bitmap = captureView(v);

            File shareFile = new File(getCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream outstr = new FileOutputStream(shareFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
            outstr.flush();
            outstr.close();
            shareFile.setReadable(true, false);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity
                    , activity.getApplicationContext().getPackageName() + ".provider", shareFile));
            shareIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(shareIntent, getResources()
                    .getString(R.string.app_name)), 100);
            // Called right after the chooser is launched, not after the share ends.
            ImageStorage.handleSharedFile(activity, shareFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view at its current width and height into a new ARGB bitmap; a view that has not
     * been laid out has size 0, and Bitmap.createBitmap rejects that with an exception.
     */
    private static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Always returns false. Item 1 shares the text; item 2 shares the quote area as an image and
     * marks the save controls as Saved, or asks for permission and leaves pendingAction as
     * "ll_quote_share".
     */
    private boolean onShareMenuSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                AppConfig.userActionTaken = true;
                shareText(quote.getText());
                break;
            case 2:
                AppConfig.userActionTaken = true;
                // The watermark is shown before the capture and hidden again after the branch,
                // even when only a permission request was made.
                if (!AppUtils.isWatermarkRemoved(activity))
                    binding.tvQuotesWatermark.setVisibility(View.VISIBLE);
                if (hasPermissions(activity, AppConfig.getPermissions())) {
                    shareImageFromView(binding.layoutQuotesParentView);
                    pendingAction = "";
                    binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                    binding.tvSaveQuote.setText(activity.getString(R.string.string_button_text_saved));

                } else
                    ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 123);
                binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }

    private void onBackButtonClick(View view) {
        // Routes through onBackPressed so the toolbar back button follows the same ad and
        // navigation path as the system back key.
        AppConfig.playSound(activity, R.raw.button_tap);
    onBackPressed();
}

    private void onCategoryClick(View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        Intent intent = new Intent(activity, QuotesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CatID", quote.getCategoryId());
        intent.putExtra("CatName", quote.getCategoryName());
        activity.startActivity(intent);
    }

    private void onCategoryLabelClick(View view) {
        // Taps on the category label reuse the icon's click handler.
        binding.ivCategory.performClick();
    }

    /**
     * Fresh state, step by step: tap 1 shows images[1], tap 2 shows colors[1 % size], tap 3 shows
     * images[2], tap 4 shows gradients[1 % size], and tap 5 shows images[3]. Each tap also resets
     * the save controls to Save, because the saved image no longer matches what is on screen.
     */
    private void onBackgroundClick(View view) {
        AppConfig.playSound(activity, R.raw.all);
        if (imageShown == 0) {
            int usedImageNumber = imageIndex % 31;
            int[] images = new int[]{R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4,
                    R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8,
                    R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12,
                    R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16,
                    R.drawable.img17, R.drawable.img18, R.drawable.img19, R.drawable.img20,
                    R.drawable.img21, R.drawable.img22, R.drawable.img23, R.drawable.img24,
                    R.drawable.img25, R.drawable.img26, R.drawable.img27, R.drawable.img28,
                    R.drawable.img29, R.drawable.img30, R.drawable.img31};
            binding.layoutQuotesParentView.setBackgroundResource(images[usedImageNumber]);
            // A translucent dark layer goes over images so the white text stays readable; colour
            // and gradient taps reset it to transparent.
            binding.llBackground.setBackgroundColor(Color.parseColor("#77000000"));
            binding.tvQuotesText.setTextColor(Color.WHITE);
            binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
            binding.tvQuotesWatermark.setTextColor(Color.WHITE);
            imageIndex++;
            imageShown = 1;
        } else {
            binding.llBackground.setBackgroundColor(Color.TRANSPARENT);
            if (!colorShownLast) {
                // Wraps around the list, for example colorIndex 25 with 20 colours picks index 5.
                int colorBackgroundNumber = colorIndex % colors.size();
                binding.layoutQuotesParentView.setBackgroundColor(colors.get(colorBackgroundNumber));
                // at these color indices the quote text is drawn dark
                if (colorBackgroundNumber == 16 || colorBackgroundNumber == 33 || colorBackgroundNumber == 50 || colorBackgroundNumber == 67
                        || colorBackgroundNumber == 84 || colorBackgroundNumber == 101 || colorBackgroundNumber == 118 || colorBackgroundNumber == 135
                        || colorBackgroundNumber == 152 || colorBackgroundNumber == 169 || colorBackgroundNumber == 186 || colorBackgroundNumber == 203
                        || colorBackgroundNumber == 220 || colorBackgroundNumber == 237 || colorBackgroundNumber == 254 || colorBackgroundNumber == 271
                        || colorBackgroundNumber == 288 || colorBackgroundNumber == 305 || colorBackgroundNumber == 322 || colorBackgroundNumber == 339
                        || colorBackgroundNumber == 356 || colorBackgroundNumber == 373 || colorBackgroundNumber == 390 || colorBackgroundNumber == 407
                        || colorBackgroundNumber == 424 || colorBackgroundNumber == 441 || colorBackgroundNumber == 458 || colorBackgroundNumber == 475
                        || colorBackgroundNumber == 492 || colorBackgroundNumber == 509 || colorBackgroundNumber == 526 || colorBackgroundNumber == 543
                        || colorBackgroundNumber == 560 || colorBackgroundNumber == 577 || colorBackgroundNumber == 594 || colorBackgroundNumber == 611
                        || colorBackgroundNumber == 628 || colorBackgroundNumber == 645 || colorBackgroundNumber == 662 || colorBackgroundNumber == 679
                        || colorBackgroundNumber == 696 || colorBackgroundNumber == 713 || colorBackgroundNumber == 730 || colorBackgroundNumber == 747
                        || colorBackgroundNumber == 764 || colorBackgroundNumber == 781 || colorBackgroundNumber == 798 || colorBackgroundNumber == 815
                        || colorBackgroundNumber == 832 || colorBackgroundNumber == 849 || colorBackgroundNumber == 866 || colorBackgroundNumber == 883
                        || colorBackgroundNumber == 900 || colorBackgroundNumber == 917 || colorBackgroundNumber == 934 || colorBackgroundNumber == 951
                        || colorBackgroundNumber == 968 || colorBackgroundNumber == 985 || colorBackgroundNumber == 1002) {
                    binding.tvQuotesText.setTextColor(Color.parseColor("#333333"));
                    binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_quotes, null));
                    binding.tvQuotesWatermark.setTextColor(Color.BLACK);
                } else {
                    binding.tvQuotesText.setTextColor(Color.WHITE);
                    binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                    binding.tvQuotesWatermark.setTextColor(Color.WHITE);
                }
                colorIndex++;
                colorShownLast = true;
            } else {
                // Wraps in the same way as colours, using the size of BackgroundData.gradients.
                int gradientBackgroundNumber = gradientIndex % BackgroundData.gradients.size();
                BackgroundDrawable background = new BackgroundDrawable(BackgroundData.gradients.get(gradientBackgroundNumber));
                binding.layoutQuotesParentView.setBackground(background);
                binding.tvQuotesText.setTextColor(Color.WHITE);
                binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                binding.tvQuotesWatermark.setTextColor(Color.WHITE);
                gradientIndex++;
                colorShownLast = false;
            }
            imageShown = 0;
        }
        // Runs after every background change, whichever branch was taken.
        binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
    binding.tvSaveQuote.setText("Save");
}

    /**
     * The network is chosen by the same test used when loading. An ad shows only if more than
     * adInterval milliseconds have passed since the last ad and the ad is loaded; for example,
     * with an interval of 60000 and the last ad 30 seconds ago, it goes home instead. After
     * showing an ad this method does not call goHome.
     */
    public void showInterstitialOrGoHome() {
        long nowInMillis = System.currentTimeMillis();
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            if (nowInMillis - (AppUtils.getLastAdShownTime(activity)) > AppConfig.adInterval && facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
                // Clearing this lets adCheckTask request another interstitial once the interval
                // has passed again; the static flag set next blocks the app-open ad.
                adRequested = false;
                AppOpenManager.canShowAppOpenAd = false;
                AppUtils.setLastAdShownTime(activity,System.currentTimeMillis());
            } else
                goHome();
        } else {
            if (nowInMillis - (AppUtils.getLastAdShownTime(activity)) > AppConfig.adInterval && gmsInterstitialAd != null && gmsInterstitialAd.isLoaded()) {
                gmsInterstitialAd.show();
                adRequested = false;
                AppOpenManager.canShowAppOpenAd = false;
                AppUtils.setLastAdShownTime(activity,System.currentTimeMillis());
            } else
                goHome();
        }

    }

    /**
     * The Facebook banner is added to banner_container and made visible once it loads; otherwise
     * the bound Google adView is loaded, shown on load and removed from the layout on failure.
     */
    private void loadBannerAd() {

        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            facebookBannerAd = new com.facebook.ads.AdView(activity, getResources().getString(R.string.fb_today_quote_banner), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = this.findViewById(R.id.banner_container);
            adContainer.addView(facebookBannerAd);
            facebookBannerAd.loadAd();
            facebookBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    binding.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Creates the interstitial for the chosen network and then loads it on the UI thread, because
     * this method is called from the Timer thread.
     */
    private void loadInterstitialAd() {
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            facebookInterstitialAd = new InterstitialAd(activity, getResources().getString(R.string.fb_today_quote_inter));
            activity.runOnUiThread(() -> loadFacebookInterstitial());
        } else {
            gmsInterstitialAd = new com.google.android.gms.ads.InterstitialAd(QuoteNotificationActivity.this);
            gmsInterstitialAd.setAdUnitId(getString(R.string.gl_today_quote_inter));
            activity.runOnUiThread(() -> loadGmsInterstitial());
        }
    }

    private void loadFacebookInterstitial() {
        facebookInterstitialAd.loadAd();
        // The dismiss listener receives this activity.
        facebookInterstitialAd.setAdListener(new InterstitialDismissListener(QuoteNotificationActivity.this));
    }

    private void loadGmsInterstitial() {
        gmsInterstitialAd.loadAd(new AdRequest.Builder().build());
        gmsInterstitialAd.setAdListener(new AdDismissListener(QuoteNotificationActivity.this));
    }

    /**
     * Runs every 500 ms on the Timer thread. It requests an interstitial only when ads are on, the
     * interval since the last ad has passed, none is already requested and the screen is not
     * paused; for example, with an interval of 60000 and the last ad 70 seconds ago, the next tick
     * loads one. adRequested is set before loading, so later ticks do nothing until an ad is
     * shown.
     */
    private TimerTask adCheckTask = new TimerTask() {
        @Override
        public void run() {
            if (AppConfig.showAds && System.currentTimeMillis() - (AppUtils.getLastAdShownTime(activity)) > AppConfig.adInterval && !adRequested && !paused) {
                adRequested = true;
                if (!AppUtils.isAdsRemoved(activity))
                    loadInterstitialAd();
            }
        }
    };

    /**
     * On success the fetched values are activated and copied into the static AppConfig fields,
     * "duration" being parsed as the ad interval in milliseconds. A failed task changes nothing
     * and starts neither the banner nor the timer.
     */
    private void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activate();
            AppConfig.showAds = remoteConfig.getString("show").equalsIgnoreCase("true");
            AppConfig.adInterval = Long.parseLong(remoteConfig.getString("duration"));
            AppConfig.useFacebookAds = remoteConfig.getString("ad_network_bqas").equalsIgnoreCase("facebook");
            AppConfig.useFacebookNativeAds = remoteConfig.getString("native_ad_network_bqas").equalsIgnoreCase("facebook");
            if (!AppUtils.isAdsRemoved(activity)) {
                loadBannerAd();
                adTimer = new Timer("QuoteNotificationActivity");
                // The first check runs after 500 ms and then every 500 ms until onDestroy cancels
                // the timer.
                adTimer.schedule(adCheckTask, 500, 500);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void fetchRemoteConfig() {
        // Fetches with a 3600-second cache window; the listener is bound to this activity.
        remoteConfig.fetch(3600L).addOnCompleteListener(QuoteNotificationActivity.this, task -> onRemoteConfigFetched(task));
    }

    @Override
    public void onBackPressed() {
        // Set before the ad check so that goHome, when reached, finishes this screen unless it was
        // opened from the background; the superclass back handling is not called.
        backPressed = true;
        showInterstitialOrGoHome();
    }

}
