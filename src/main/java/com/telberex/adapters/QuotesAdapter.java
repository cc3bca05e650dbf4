/*
 * Binds a list of Quote objects to RecyclerView rows built from a data-bound layout, and wires
 * each row's like, copy, save, share and category actions. onBindViewHolder fills a row from its
 * Quote and attaches click handlers that call the private action methods. Actions that need
 * storage permission hand the row binding and quote to OnQuoteActionListener before the activity
 * asks for permission. Tapping a row cycles its background through images, solid colors and
 * gradients using counters held by the adapter, so the sequence continues across rows rather than
 * restarting for each row. Unless ads are removed, the constructor starts loading one Facebook or
 * one Google native ad, and every fifth row shows that single shared ad.
 */
package com.telberex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telberex.activities.LikedQuotesActivity;
import com.telberex.activities.QuotesListActivity;
import com.telberex.binding.AbstractQuoteItemBinding;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.common.QuoteRepository;
import com.telberex.models.Quote;
import com.telberex.utils.AppUtils;
import com.telberex.utils.BackgroundDrawable;
import com.telberex.utils.ImageStorage;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sis.quotesandstatus.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder> {
    /**
     * Latest Google native ad delivered by the AdLoader; it stays null until a load succeeds, and
     * onBindViewHolder checks it before making the ad zone visible.
     */
    private UnifiedNativeAd googleNativeAd;
    /**
     * A single ad view inflated once in loadAds and moved between rows, so at most one row
     * displays the Google ad at a time; it is null when the Facebook path was taken or ads are
     * removed.
     */
    private UnifiedNativeAdView googleAdView;
    /**
     * The caller's list itself, not a copy, so the removals done here on the liked-quotes screen
     * also shrink the list the activity holds.
     */
    private ArrayList<Quote> quotes;
    private Activity activity;
    /**
     * Receives the row binding and quote just before a storage permission request, on the save
     * path (code 1234) and the share-as-image path (code 1235).
     */
    OnQuoteActionListener listener;
    /**
     * Copy of BackgroundData.colors taken in the constructor; it must be non-empty, because
     * applyNextBackground takes colorIndex modulo its size.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Which background kind the next tap applies: 0 means an image, any other value a color or
     * gradient. It flips on every tap and is shared by all rows, so tapping row A and then row B
     * continues one sequence across both.
     */
    private int backgroundMode = 0;
    /**
     * change background according to this index
     */
    private int imageIndex = 1;
    /**
     * change array colors according to this index
     */
    private int colorIndex = 1;

    /**
     * change gradient color background
     */
    private int gradientIndex = 1;

    /**
     * change color/gradient background
     */
    private boolean colorShown = false;
    /**
     * Facebook native ad, created only when AppConfig.useFacebookAds is set and the Facebook app
     * is installed; otherwise it stays null.
     */
    private NativeAd facebookAd;

    /**
     * Ads are requested once per adapter, here, before any row binds; rows bound before an ad
     * arrives do not make their ad zone visible.
     */
    public QuotesAdapter(ArrayList<Quote> data, Activity activity, OnQuoteActionListener listener) {
        this.quotes = data;
        this.activity = activity;
        this.listener = listener;

        colors.addAll(BackgroundData.colors);

        if (!AppUtils.isAdsRemoved(activity)) {
            loadAds();
        }
    }

    /**
     * Each call plays a sound and applies the next step of a repeating cycle of image, color,
     * image, gradient. backgroundMode alternates between image and non-image turns, and colorShown
     * alternates between color and gradient within the non-image turns. With fresh counters the
     * first four taps give img2, colors[1], img3, then gradient[1], since every index starts at 1.
     */
    private void applyNextBackground(QuoteViewHolder holder, View view) {
        AppConfig.playSound(activity, R.raw.all);

        if (backgroundMode == 0) {

            // 31 matches the length of the images array; imageIndex starts at 1, so img2 comes
            // first, and img1 appears only when the counter reaches 31 (31 % 31 = 0).
            int index = imageIndex % 31;

            // A failure to set the image is only logged and reported to Crashlytics; the overlay
            // and text colors below are still applied and the counters still advance.
            try {
                int[] images = {R.drawable.img1, R.drawable.img2, R.drawable.img3,
                        R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8,
                        R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13,
                        R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17, R.drawable.img18,
                        R.drawable.img19, R.drawable.img20, R.drawable.img21, R.drawable.img22, R.drawable.img23,
                        R.drawable.img24, R.drawable.img25, R.drawable.img26, R.drawable.img27, R.drawable.img28,
                        R.drawable.img29, R.drawable.img30, R.drawable.img31};
                holder.binding.layoutQuotesParentView.setBackgroundResource(images[index]);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // change text colors
            holder.binding.llBackground.setBackgroundColor(Color.parseColor("#77000000"));
            holder.binding.tvQuotesText.setTextColor(Color.WHITE);
            // Each branch pairs the text color with a matching quote-mark drawable: white text
            // with white_quote, dark text with ic_quotes.
            holder.binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
            holder.binding.tvQuotesWatermark.setTextColor(Color.WHITE);
            imageIndex++;
            backgroundMode = 1;
        } else {
            // Colors and gradients clear the translucent dark overlay that the image branch puts
            // on llBackground.
            holder.binding.llBackground.setBackgroundColor(Color.TRANSPARENT);

            if (! colorShown) {
                // assign background color
                int index = colorIndex % colors.size();
                holder.binding.layoutQuotesParentView.setBackgroundColor(colors.get(index));
                // change text colors
                if (index == 16 || index == 33 || index == 50 || index == 67 || index == 84 || index == 101 || index == 118 || index == 135 || index == 152 || index == 169 || index == 186 || index == 203 || index == 220 || index == 237 || index == 254 || index == 271 || index == 288 || index == 305 || index == 322 || index == 339 || index == 356 || index == 373 || index == 390 || index == 407 || index == 424 || index == 441 || index == 458 || index == 475 || index == 492 || index == 509 || index == 526 || index == 543 || index == 560 || index == 577 || index == 594 || index == 611 || index == 628 || index == 645 || index == 662 || index == 679 || index == 696 || index == 713 || index == 730 || index == 747 || index == 764 || index == 781 || index == 798 || index == 815 || index == 832 || index == 849 || index == 866 || index == 883 || index == 900 || index == 917 || index == 934 || index == 951 || index == 968 || index == 985 || index == 1002) {
                    // The index list above is 16 plus multiples of 17, up to 1002; those color
                    // positions get dark text and the dark quote mark, and every other position
                    // gets white. For example, index 33 (16 + 17) takes this branch, while index
                    // 34 does not.
                    holder.binding.tvQuotesText.setTextColor(Color.parseColor("#333333"));
                    holder.binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_quotes, null));
                    holder.binding.tvQuotesWatermark.setTextColor(Color.BLACK);
                } else {
                    holder.binding.tvQuotesText.setTextColor(Color.WHITE);
                    holder.binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                    holder.binding.tvQuotesWatermark.setTextColor(Color.WHITE);
                }
                colorIndex++;
                colorShown = true;
            } else {
                // assign background gradient
                int index = gradientIndex % BackgroundData.gradients.size();
                // gradientIndex is taken modulo the gradient list size, so that list must be
                // non-empty; a new BackgroundDrawable is built on every gradient tap.
                BackgroundDrawable drawable = new BackgroundDrawable(BackgroundData.gradients.get(index));
                holder.binding.layoutQuotesParentView.setBackground(drawable);

                // change text colors
                holder.binding.tvQuotesText.setTextColor(Color.WHITE);
                holder.binding.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                holder.binding.tvQuotesWatermark.setTextColor(Color.WHITE);
                gradientIndex++;
                colorShown = false;
            }
            backgroundMode = 0;
        }
        // make save quote back to normal

        holder.binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        // The save control is reset to its unsaved look after every background change;
        // onBindViewHolder shows Saved again on a later bind if the file for this quote id exists.
        holder.binding.tvSaveQuote.setText("Save");
    }

    // On heart icon click action
    private void onLikeClick(Quote quote, QuoteViewHolder holder, View view) {
        // Below Lollipop no LikeButton listener is registered, so the like is toggled by hand,
        // with state as the inverse of the current status (0 becomes 1, 1 becomes 0). From
        // Lollipop on, the tap is forwarded to btnLikeQuotes, whose listener from onBindViewHolder
        // does the saving.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int state = quote.getLikeStatus() == 0 ? 1 : 0;
            if (state == 1) {
                // Sound and analytics fire only for a new like, not for an unlike.
                AppConfig.playSound(activity, R.raw.water);

                Bundle bundle = new Bundle();
                bundle.putString("bqs_like", "bqs_like");
                FirebaseAnalytics.getInstance(activity).logEvent("bqs_like", bundle);
            }

            holder.binding.ivLikeQuote.setImageResource(state == 0 ? R.drawable.ic_favorite_border : R.drawable.ic_favorite_red);
            holder.binding.tvLikeQuoteText.setText(state == 0 ? "Like" : "Liked");
            // The change is written to the database and mirrored on the Quote object, which
            // onBindViewHolder reads on the next bind.
            QuoteRepository dbHelper = new QuoteRepository(activity);
            dbHelper.updateLikeStatus(quote.getId(), state);
            quote.setLikeStatus(state);

            // On the liked-quotes screen the quote is removed from the shared list, the removal is
            // announced by adapter position, and then the activity refreshes its empty view.
            if (activity instanceof LikedQuotesActivity) {
                quotes.remove(quote);
                notifyItemRemoved(holder.getAdapterPosition());

                ((LikedQuotesActivity) activity).updateEmptyView();
            }
        } else {
            holder.binding.btnLikeQuotes.performClick();
        }
    }

    // On copy icon click
    private void copyQuote(Quote quote, View view) {
        // AppConfig.userActionTaken is set on copy, save and both kinds of share; the quote text
        // goes on the clipboard under the label quote.
        AppConfig.playSound(activity, R.raw.water);
        AppConfig.userActionTaken = true;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("quote", quote.getText());
        // getSystemService may return null, in which case no clip is set, but the toast and the
        // analytics event below still run.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();

        Bundle bundle = new Bundle();
        bundle.putString("bqs_copy", "bqs_copy");
        FirebaseAnalytics.getInstance(activity).logEvent("bqs_copy", bundle);
    }

    // On save icon click
    private void saveQuoteImage(QuoteViewHolder holder, Quote quote, View view) {
        // When every permission in AppConfig.getPermissions() is held, the row's parent view is
        // written as an image named after the quote id. For example, id 42 gives 42.jpg, the same
        // name onBindViewHolder checks to show Saved.
        AppConfig.playSound(activity, R.raw.water);

        // check permissions before anything
        if (hasPermissions(activity, AppConfig.getPermissions())) {

            Bundle bundle = new Bundle();
            bundle.putString("bqs_save", "bqs_save");
            FirebaseAnalytics.getInstance(activity).logEvent("bqs_save", bundle);

            AppConfig.userActionTaken = true;
            // The watermark is only made visible while the view is captured. It is hidden again
            // after the save, whether or not it succeeded.
            if (!AppUtils.isWatermarkRemoved(activity)) {
                holder.binding.tvQuotesWatermark.setVisibility(View.VISIBLE);
            }

            // The control switches to Saved only when saveViewAsImage reports success; on failure
            // it keeps its current state.
            if (ImageStorage.saveViewAsImage(activity,
                    holder.binding.layoutQuotesParentView, quote.getId() + ".jpg")) {
                holder.binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                holder.binding.tvSaveQuote.setText("Saved");
            }

            holder.binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
        } else {
            // Without permission nothing is saved now; the listener gets the binding and quote
            // first, and then the activity asks for permission with request code 1234.
            listener.onSavePermissionNeeded(holder.binding, quote);

            // check the result in activity
            ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 1234);
        }
    }

    /**
     * Item ids 1 and 2 are the ids given to As Text and As Image in showShareMenu, and any other
     * id does nothing. Returning false reports the click as not consumed to the popup menu.
     */
    private boolean handleShareMenuItem(Quote quote, QuoteViewHolder holder, MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // As Text
                AppConfig.userActionTaken = true;

                // String concatenation turns a null quote text into the text null rather than
                // passing null on. Only QuotesListActivity and LikedQuotesActivity can share; in
                // any other activity the choice is ignored.
                if (activity instanceof QuotesListActivity) {
                    ((QuotesListActivity) activity).shareText("" + quote.getText());
                } else if (activity instanceof LikedQuotesActivity) {
                    ((LikedQuotesActivity) activity).shareQuoteText("" + quote.getText());
                }
                break;
            case 2:
                // As Image
                if (hasPermissions(activity, AppConfig.getPermissions())) {
                    AppConfig.userActionTaken = true;
                    // As with saving, the watermark is shown only around the share call and is
                    // hidden right after it.
                    if (!AppUtils.isWatermarkRemoved(activity)) {
                        holder.binding.tvQuotesWatermark.setVisibility(View.VISIBLE);
                    }

                    if (activity instanceof QuotesListActivity) {
                        ((QuotesListActivity) activity).shareImageFromView(holder.binding.layoutQuotesParentView);
                    } else if (activity instanceof LikedQuotesActivity) {
                        ((LikedQuotesActivity) activity).shareImageFromView(holder.binding.layoutQuotesParentView);
                    }

                    holder.binding.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                } else {
                    // Request code 1235 lets the activity tell this request apart from the save
                    // request, which uses 1234.
                    listener.onSharePermissionNeeded(holder.binding, quote);

                    // check the result in activity
                    ActivityCompat.requestPermissions(activity, AppConfig.getPermissions(), 1235);
                }
                break;
        }
        return false;
    }

    // On share icon click
    private void showShareMenu(QuoteViewHolder holder, Quote quote, View view) {
        // The share analytics event and sound fire when the menu opens, before any choice is made;
        // the popup is anchored to this row's share control.
        Bundle bundle = new Bundle();
        bundle.putString("bqs_share", "bqs_share");
        FirebaseAnalytics.getInstance(activity).logEvent("bqs_share", bundle);

        AppConfig.playSound(activity, R.raw.water);
        //creating a popup menu
        PopupMenu popup = new PopupMenu(activity, holder.binding.llQuoteShare);
        // Both items go in group 1; the second argument is the id that handleShareMenuItem
        // switches on, and the third is the display order.
        popup.getMenu().add(1, 1, 1, "As Text");
        popup.getMenu().add(1, 2, 2, "As Image");

        //adding click listener
        popup.setOnMenuItemClickListener(item -> handleShareMenuItem(quote, holder, item));
        //displaying the popup
        popup.show();
    }

    // On category icon click
    private void openCategory(QuoteViewHolder holder, View view) {
        // The category is not opened here. The adapter position and a pending action are stored on
        // the activity, which shows an ad and then continues with that stored state.
        AppConfig.playSound(activity, R.raw.button_tap);

        if (activity instanceof QuotesListActivity) {
            ((QuotesListActivity) activity).pendingAction = "Category";
            ((QuotesListActivity) activity).selectedPosition = holder.getAdapterPosition();
            ((QuotesListActivity) activity).showAdThenContinue();
        } else if (activity instanceof LikedQuotesActivity) {
            ((LikedQuotesActivity) activity).pendingAction = "Category";
            ((LikedQuotesActivity) activity).selectedIndex = holder.getAdapterPosition();
            ((LikedQuotesActivity) activity).showAdThenOpenNext();
        }
    }

    /**
     * AdLoader callback. populateGoogleAdView reads the googleNativeAd field, so the assignment
     * must come first; the view being filled may already sit inside a row.
     */
    private void onGoogleAdLoaded(UnifiedNativeAd googleNativeAd) {
        this.googleNativeAd = googleNativeAd;
        populateGoogleAdView(googleAdView);
    }

    /**
     * Only one ad network is used per adapter: Facebook when the config flag is on and the
     * Facebook app is installed, and Google otherwise. The Google ad view is inflated before the
     * request, so onBindViewHolder can place it in rows while the ad is still loading.
     */
    private void loadAds() {
        if (AppConfig.useFacebookAds && isFacebookInstalled()) {
            facebookAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_quote_list_native));

            facebookAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        } else {
            googleAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_google, null, false);

            MobileAds.initialize(activity, activity.getString(R.string.gl_app_id));

            AdLoader.Builder builder = new AdLoader.Builder(
                    activity, activity.getString(R.string.gl_quote_list_native));
            builder.forUnifiedNativeAd(this::onGoogleAdLoaded);

            // Video ads start with sound on.
            VideoOptions.Builder videoOptions = new VideoOptions.Builder().setStartMuted(false);
            VideoOptions videoOption = videoOptions.build();

            NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOption);
            builder.withNativeAdOptions(adOptions.build());

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Callbacks made just before a permission request, giving the receiver the row binding and
     * quote that the request is for.
     */
    public interface OnQuoteActionListener {
        void onSavePermissionNeeded(AbstractQuoteItemBinding binding, Quote quote);

        void onSharePermissionNeeded(AbstractQuoteItemBinding binding, Quote quote);
    }

    /**
     * Every bind rewrites all row state and reattaches every click listener, because holders are
     * reused for other positions; each listener captures this bind's quote and holder.
     */
    @Override
    @SuppressLint({"SetTextI18n", "MissingPermission"})
    public void onBindViewHolder(final QuoteViewHolder holder, final int position) {
        int buildVersion = Build.VERSION.SDK_INT;
        final Quote quote = quotes.get(position);

        holder.binding.layoutQuotesParentView.setHasTransientState(true);

        // set quote text
        holder.binding.tvQuotesText.setText(quote.getText());

        // assign category in layout
        holder.binding.tvCategory.setText(quote.getCategoryName());

        // viewHiddenInList is hidden only on the quote list screen; on other screens its
        // visibility is not touched here.
        if (activity instanceof QuotesListActivity) {
            holder.binding.viewHiddenInList.setVisibility(View.GONE);
        }

        // The icon is looked up by name, so category id 7 gives drawable/category7; getIdentifier
        // returns 0 when no such drawable exists.
        int categoryIcon = activity.getResources().getIdentifier(activity.getPackageName() + ":drawable/category"
                + quote.getCategoryId(), null, null);

        // Caching is turned off in both memory and disk for these icons.
        Glide.with(activity)
                .load(categoryIcon)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.ivCategory);

        // This uses the same two-path split as onLikeClick: a plain image below Lollipop, and the
        // LikeButton state from Lollipop on.
        if (quote.getLikeStatus() == 1) {
            if (buildVersion < Build.VERSION_CODES.LOLLIPOP) {
                holder.binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_red);
            } else {
                holder.binding.btnLikeQuotes.setLiked(Boolean.TRUE);
            }
            holder.binding.tvLikeQuoteText.setText("Liked");
        } else {
            if (buildVersion < Build.VERSION_CODES.LOLLIPOP) {
                holder.binding.ivLikeQuote.setImageResource(R.drawable.ic_favorite_border);
            } else {
                holder.binding.btnLikeQuotes.setLiked(Boolean.FALSE);
            }

            holder.binding.tvLikeQuoteText.setText("Like");
        }

        // Saved status comes from storage and is checked by the same id-based file name that
        // saveQuoteImage writes.
        boolean isImageSaved = ImageStorage.isImageSaved(activity, quote.getId() + ".jpg");
        if (isImageSaved) {
            holder.binding.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
            holder.binding.tvSaveQuote.setText("Saved");
        } else {
            holder.binding.tvSaveQuote.setText("Save");
            holder.binding.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        }

        holder.binding.layoutQuotesParentView.setOnClickListener((view) -> applyNextBackground(holder, view));

        // From Lollipop on, this listener writes each like or unlike to the database and the Quote
        // object; the llQuoteLike tap path forwards to this button.
        if (buildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            holder.binding.btnLikeQuotes.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    AppConfig.playSound(activity, R.raw.water);
                    holder.binding.tvLikeQuoteText.setText("Liked");
                    QuoteRepository dbHelper = new QuoteRepository(activity);
                    dbHelper.updateLikeStatus(quote.getId(), 1);

                    quote.setLikeStatus(1);

                    Bundle bundle = new Bundle();
                    bundle.putString("bqs_like", "bqs_like");
                    FirebaseAnalytics.getInstance(activity).logEvent("bqs_like", bundle);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    holder.binding.tvLikeQuoteText.setText("Like");
                    QuoteRepository dbHelper = new QuoteRepository(activity);
                    dbHelper.updateLikeStatus(quote.getId(), 0);

                    quote.setLikeStatus(0);

                    // As in onLikeClick, unliking on the liked-quotes screen removes the quote and
                    // refreshes the empty view.
                    if (activity instanceof LikedQuotesActivity) {
                        quotes.remove(quote);
                        notifyItemRemoved(holder.getAdapterPosition());

                        ((LikedQuotesActivity) activity).updateEmptyView();
                    }
                }
            });
        }
        holder.binding.llQuoteLike.setOnClickListener((view) -> onLikeClick(quote, holder, view));

        holder.binding.llCopyQuote.setOnClickListener((view) -> copyQuote(quote, view));

        holder.binding.llQuoteSave.setOnClickListener((view) -> saveQuoteImage(holder, quote, view));

        holder.binding.llQuoteShare.setOnClickListener((view) -> showShareMenu(holder, quote, view));

        holder.binding.ivCategory.setOnClickListener((view) -> openCategory(holder, view));

        // Tapping the category name behaves as tapping its icon.
        holder.binding.tvCategory.setOnClickListener((view) -> holder.binding.ivCategory.performClick());

        // a native ad on every fifth row
        if ((position + 1) % 5 == 0 && !AppUtils.isAdsRemoved(activity)) {
            // position + 1 is a multiple of 5 for positions 4, 9, 14 and so on, which are the
            // fifth, tenth and fifteenth rows. The network is chosen by the same test as in
            // loadAds, so this uses the ad that was requested.
            if (AppConfig.useFacebookAds && isFacebookInstalled()) {
                // The Facebook ad is shown only once loaded; before that, this row's ad zone
                // visibility is not changed here.
                if (facebookAd != null && facebookAd.isAdLoaded()) {
                    holder.binding.adZone.setVisibility(View.VISIBLE);
                    populateFacebookAd(facebookAd, holder.binding);
                }
            } else {
                if (googleAdView != null) {
                    // The Google view is attached even before the ad arrives, but the zone is made
                    // visible only once googleNativeAd is set.
                    if (googleNativeAd != null)
                        holder.binding.adZone.setVisibility(View.VISIBLE);

                    // detach the shared ad view from its previous row first
                    if (googleAdView.getParent() != null)
                        ((ViewGroup) googleAdView.getParent()).removeView(googleAdView);

                    // Because one view serves every ad row, binding a new ad row takes the ad away
                    // from the row that held it before.
                    holder.binding.nativeAdAdmob.addView(googleAdView);
                }
            }
        } else {
            // Non-ad rows hide the zone, which a recycled holder may have shown for an earlier ad
            // row.
            holder.binding.adZone.setVisibility(View.GONE);
        }
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated through data binding, so each holder keeps the generated binding and
        // reaches its views through it.
        AbstractQuoteItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.row_layout_quotes, parent, false);
        return new QuoteViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Ads sit inside ordinary rows, so the count is just the number of quotes.
        return quotes.size();
    }

    /**
     * Holds the binding for one row; the adapter reaches every view in the row through it.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {
        AbstractQuoteItemBinding binding;

        QuoteViewHolder(AbstractQuoteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Returns true without checking below Android M, where permissions are granted at install, and
     * also when context or permissions is null. Otherwise it returns false as soon as one
     * permission is not granted, and an empty list yields true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Detects the Facebook app by its package name; getApplicationInfo throws
     * NameNotFoundException when the package is absent, and that is mapped to false.
     */
    private boolean isFacebookInstalled() {
        boolean isInstalled;
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private void populateFacebookAd(NativeAd ad, AbstractQuoteItemBinding binding) {
        // The same NativeAd object is used for every ad row, so it is unregistered from the views
        // it was last attached to before being registered with this row's new views.
        ad.unregisterView();

        // A fresh ad layout is inflated into nativeAdFacebook on each call, and the ad choices
        // view goes into its own container, which is cleared first.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_native_fb, binding.nativeAdFacebook, false);
        binding.nativeAdFacebook.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        LinearLayout nativeAdView = adView.findViewById(R.id.native_ad_unit);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, binding.nativeAdFacebook);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // When the ad has no call to action, the button stays in the layout as INVISIBLE rather
        // than GONE.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

        nativeAdView.setVisibility(View.VISIBLE);
    }

    private void populateGoogleAdView(UnifiedNativeAdView adView) {
        // The asset views must be mapped onto the ad view before it is filled, since the getters
        // below return these mapped views.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Reads the field set in onGoogleAdLoaded, which is the only caller and assigns it first,
        // so the ad is non-null here.
        UnifiedNativeAd nativeAd = googleNativeAd;

        // Populate the ad view using google's view with ids.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Each optional asset is hidden when the ad lacks it, and is shown and filled otherwise.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // register the native ad with the populated view
        adView.setNativeAd(nativeAd);
    }
}
