/*
 * Shows a list of header rows in which at most one row at a time reveals its content text, using a
 * row layout chosen by the caller. The open row is tracked by a single index. A tap toggles that
 * index and rebinds every row, and binding shows or hides the content and swaps the arrow icon to
 * match.
 */
package com.telberex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telberex.binding.SimpleItemBaseBinding;
import com.telberex.common.AppConfig;
import com.telberex.models.ExpandableItem;
import com.sis.quotesandstatus.R;

import java.util.ArrayList;

public class ExpandableItemAdapter extends RecyclerView.Adapter<ExpandableItemAdapter.ExpandableViewHolder> {
    private ArrayList<ExpandableItem> items;
    private Activity activity;
    /**
     * The layout must produce a SimpleItemBaseBinding, since the inflated binding is assigned to
     * that type.
     */
    private int layoutResId;
    // Position of the currently expanded row, -1 when none is expanded
    private int expandedPosition = -1;

    public ExpandableItemAdapter(ArrayList<ExpandableItem> items, int layoutResId, Activity activity) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.activity = activity;
    }

    @Override
    public ExpandableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutResId, parent, false);
        return new ExpandableViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ExpandableViewHolder holder, int position) {
        // The header goes into the subtitle view and the content into title, and title is the part
        // that is shown or hidden below.
        holder.binding.subtitle.setText(items.get(position).getHeader());
        holder.binding.title.setText(items.get(position).getContent());

        // Only the stored index is compared, so every other row is collapsed on each bind, which
        // also resets recycled views.
        if (expandedPosition == position) {
            holder.binding.title.setVisibility(View.VISIBLE);
            holder.binding.imageView.setImageResource(R.drawable.ic_down);
        } else {
            holder.binding.title.setVisibility(View.GONE);
            holder.binding.imageView.setImageResource(R.drawable.ic_right_arrow);
        }

        holder.binding.container.setOnClickListener(view -> onItemToggled(holder, view));
    }

    private void onItemToggled(ExpandableViewHolder holder, View v) {
        AppConfig.playSound(activity, R.raw.button_tap);
        // Collapse the row if it was open, otherwise expand it
        expandedPosition = expandedPosition == holder.getAdapterPosition() ? -1 : holder.getAdapterPosition();
        // A full rebind is needed because both the old and the new open rows change their look.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ExpandableViewHolder extends RecyclerView.ViewHolder {
        SimpleItemBaseBinding binding;

        ExpandableViewHolder(SimpleItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
