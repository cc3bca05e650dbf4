/*
 * Shows the shared category list as a grid of coloured cards, each with a name and an image found
 * by the category's image id, and passes taps to the hosting home screen. Rows are inflated
 * through data binding, and onBindViewHolder fills each one and attaches a click listener. A click
 * records the chosen index on the home screen, starts its navigation and logs an analytics event.
 * The list is held by reference, so callers that change it must call refreshList afterwards.
 */
package com.telberex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telberex.activities.HomeActivity;
import com.telberex.binding.CategoryCardBaseBinding;
import com.telberex.common.AppConfig;
import com.telberex.common.BackgroundData;
import com.telberex.models.Category;
import com.sis.quotesandstatus.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private ArrayList<Category> categories;
    private Activity activity;
    /**
     * Number of background colours, read once when the adapter is built; later changes to the
     * colour list are not seen here.
     */
    private int colorCount;

    public CategoryAdapter(ArrayList<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
        this.colorCount = BackgroundData.colors.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryCardBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.row_layout_categories, parent, false);
        return new CategoryViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Card colours repeat once every colour has been used
        int colorIndex = position % colorCount;
        // With five colours, position 7 takes 7 % 5 = 2, so the eighth card reuses the third
        // colour.
        holder.binding.cardView.setCardBackgroundColor(BackgroundData.colors.get(colorIndex));
        holder.binding.categoryName.setText(categories.get(position).getName());

        // Resolves the drawable named "category<id>" in this app's package
        String drawableName = activity.getPackageName() + ":drawable/category" + categories.get(position).getImageId();
        // The full "package:type/name" form carries the type and package itself, so both other
        // arguments are null; for example, image id 3 resolves "category3".
        int imageResource = activity.getResources().getIdentifier(drawableName, null, null);

        // Memory and disk caching are both turned off, so every bind decodes the drawable again.
        Glide.with(activity)
                .load(imageResource)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.binding.categoryImage);

        // The listener captures the bind-time position, which becomes the home screen's selected
        // index, while the analytics code below reads the holder's current adapter position.
        holder.binding.cardView.setOnClickListener(view -> onCategoryClicked(position, holder, view));
    }

    /**
     * The activity must be a HomeActivity or the casts throw ClassCastException; the screen name
     * and index are set before navigateWithAd so the navigation sees them.
     */
    private void onCategoryClicked(int position, CategoryViewHolder holder, View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        ((HomeActivity) activity).currentScreen = "CatList";
        ((HomeActivity) activity).selectedIndex = position;
        ((HomeActivity) activity).navigateWithAd();

        // The event name, parameter key and parameter value are one string built from the category
        // name, such as "bqs_clicked_category_Love".
        Bundle bundle = new Bundle();
        bundle.putString("bqs_clicked_category_" + categories.get(holder.getAdapterPosition()).getName(),
                "bqs_clicked_category_" + categories.get(holder.getAdapterPosition()).getName());
        FirebaseAnalytics.getInstance(activity)
                .logEvent("bqs_clicked_category_" + categories.get(holder.getAdapterPosition()).getName(), bundle);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** Redraws the grid after the home screen has changed the category list it shares. */
    public void refreshList() {
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoryCardBaseBinding binding;

        CategoryViewHolder(CategoryCardBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
