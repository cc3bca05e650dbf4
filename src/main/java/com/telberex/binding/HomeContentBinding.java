/*
 * Gives typed access to the views of the home content layout, whose root is a RelativeLayout. The
 * public constructor has mapBindings walk the root into a 13-slot array, and the private one casts
 * each slot into a field. The dirty-flag methods keep just one bit: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view. When this layout is
 * included in the home layout, HomeBinding calls invalidateAll and hasPendingBindings here
 * directly, and runs this binding's pass through executeBindingsOn.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the home content layout: the search bar, the update and rate banners, the
 * category grid, the banner ad and the scroll-to-top button. It declares no variables.
 */
public class HomeContentBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 13 slots: 0 is the root, and the rest the ids below.
        sIncludes = null;
        // Slots 1 to 12 run in the order the ids are put. Adding an id means taking slot 13 and
        // raising the 13 given to mapBindings to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_menu, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.iv_clear_search, 3);
        sViewsWithIds.put(R.id.iv_premium, 4);
        sViewsWithIds.put(R.id.update_layout, 5);
        sViewsWithIds.put(R.id.tv_install_update, 6);
        sViewsWithIds.put(R.id.rate_layout, 7);
        sViewsWithIds.put(R.id.tv_rate_later, 8);
        sViewsWithIds.put(R.id.tv_rate_now, 9);
        sViewsWithIds.put(R.id.adView, 10);
        sViewsWithIds.put(R.id.rv_categories, 11);
        sViewsWithIds.put(R.id.fab_scroll_top, 12);
    }

    // views
    @NonNull
    public final com.google.android.gms.ads.AdView adView;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabScrollTop;
    @NonNull
    public final android.widget.ImageView ivClearSearch;
    @NonNull
    public final android.widget.ImageView ivMenu;
    @NonNull
    public final android.widget.ImageView ivPremium;
    @NonNull
    public final android.widget.LinearLayout rateLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCategories;
    @NonNull
    public final android.widget.TextView tvInstallUpdate;
    @NonNull
    public final android.widget.TextView tvRateLater;
    @NonNull
    public final android.widget.TextView tvRateNow;
    @NonNull
    public final android.widget.LinearLayout updateLayout;

    /**
     * This is the same view as root; it is kept privately so the constructor can clear its tag.
     */
    private final android.widget.RelativeLayout rootRelativeLayout;

    public HomeContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is the highest slot plus one: 12 + 1 = 13. A smaller count leaves no room
        // for fabScrollTop.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.ivMenu = (android.widget.ImageView) bindings[1];
        this.etSearch = (android.widget.EditText) bindings[2];
        this.ivClearSearch = (android.widget.ImageView) bindings[3];
        this.ivPremium = (android.widget.ImageView) bindings[4];
        this.updateLayout = (android.widget.LinearLayout) bindings[5];
        this.tvInstallUpdate = (android.widget.TextView) bindings[6];
        this.rateLayout = (android.widget.LinearLayout) bindings[7];
        this.tvRateLater = (android.widget.TextView) bindings[8];
        this.tvRateNow = (android.widget.TextView) bindings[9];
        this.adView = (com.google.android.gms.ads.AdView) bindings[10];
        this.rvCategories = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.fabScrollTop = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12];
        // Clears the marker tag that mapBindings used to find the root.
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones. invalidateAll
        // narrows it to the single bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to views, so clearing the bit is the whole pass. It is also reached
            // from HomeBinding.executeBindings through executeBindingsOn.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so both the initial all-ones value and the 0x1 from
            // invalidateAll report true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No local fields are declared, so 0x1 is the invalidate bit.
            mDirtyFlags = 0x1L;
        }
        // HomeBinding.invalidateAll calls this as well, so invalidating the home binding always
        // requests a rebind here too.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false means a field change never marks
        // this binding dirty.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
