/*
 * Wraps the home layout's view tree in typed fields. The public constructor has mapBindings walk
 * the root once into a 14-slot array, and the private one casts each slot into a field. Slot 1 is
 * not a view but the HomeContentBinding of the included content layout. That child is tied to this
 * binding: invalidateAll, executeBindings and hasPendingBindings each pass the call on to it, so
 * the pair is marked dirty, flushed and checked for pending work together. No value is ever
 * written to a view here, so a binding pass only clears dirty flags.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the home layout: a DrawerLayout root with the home content included
 * and the navigation panel at its end edge. It declares no variables.
 */
public class HomeBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 slots: 0 is the root, 1 the included content_home, and the rest the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Registers one include on the root (index 0): the binding for the included view tagged
        // content_home, laid out from R.layout.content_home, goes in slot 1. That is why slot 1 is
        // cast to HomeContentBinding and not to a View.
        sIncludes.setIncludes(0, new String[]{"content_home"}, new int[]{1}, new int[]{R.layout.content_home});
        // Slots 2 to 13 follow on from the include. A new id must take slot 14, and both 14s (here
        // and in mapBindings) must grow to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_version, 2);
        sViewsWithIds.put(R.id.menu_liked_quotes, 3);
        sViewsWithIds.put(R.id.menu_today_quote, 4);
        sViewsWithIds.put(R.id.sound_layout, 5);
        sViewsWithIds.put(R.id.switch_sound, 6);
        sViewsWithIds.put(R.id.menu_rate_us, 7);
        sViewsWithIds.put(R.id.menu_share_app, 8);
        sViewsWithIds.put(R.id.menu_contact_us, 9);
        sViewsWithIds.put(R.id.menu_faqs, 10);
        sViewsWithIds.put(R.id.menu_facebook, 11);
        sViewsWithIds.put(R.id.menu_instagram, 12);
        sViewsWithIds.put(R.id.menu_privacy_policy, 13);
    }

    // views
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    /**
     * This holds a binding, not a view; the content views are reached through it, for example
     * homeContent.etSearch.
     */
    @NonNull
    public final HomeContentBinding homeContent;
    @NonNull
    public final android.widget.TextView menuContactUs;
    @NonNull
    public final android.widget.TextView menuFacebook;
    @NonNull
    public final android.widget.TextView menuFaqs;
    @NonNull
    public final android.widget.TextView menuInstagram;
    @NonNull
    public final android.widget.TextView menuLikedQuotes;
    @NonNull
    public final android.widget.TextView menuPrivacyPolicy;
    @NonNull
    public final android.widget.TextView menuRateUs;
    @NonNull
    public final android.widget.TextView menuShareApp;
    @NonNull
    public final android.widget.TextView menuTodayQuote;
    @NonNull
    public final android.widget.LinearLayout soundLayout;
    @NonNull
    public final android.widget.Switch switchSound;
    @NonNull
    public final android.widget.TextView tvAppVersion;

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must be the highest slot plus one: 13 + 1 = 14. A smaller count leaves no
        // room for menuPrivacyPolicy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed to super reserves one local field slot, and invalidateAll's bit 0x2 sits just
     * above that slot.
     */
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 1);
        this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.homeContent = (com.telberex.binding.HomeContentBinding) bindings[1];
        this.tvAppVersion = (android.widget.TextView) bindings[2];
        this.menuLikedQuotes = (android.widget.TextView) bindings[3];
        this.menuTodayQuote = (android.widget.TextView) bindings[4];
        this.soundLayout = (android.widget.LinearLayout) bindings[5];
        this.switchSound = (android.widget.Switch) bindings[6];
        this.menuRateUs = (android.widget.TextView) bindings[7];
        this.menuShareApp = (android.widget.TextView) bindings[8];
        this.menuContactUs = (android.widget.TextView) bindings[9];
        this.menuFaqs = (android.widget.TextView) bindings[10];
        this.menuFacebook = (android.widget.TextView) bindings[11];
        this.menuInstagram = (android.widget.TextView) bindings[12];
        this.menuPrivacyPolicy = (android.widget.TextView) bindings[13];
        // Clears the marker tag that mapBindings used to find the root.
        this.drawerLayout.setTag(null);
        // Routes the included binding's rebind requests through this binding.
        setContainedBinding(this.homeContent);
        setRootTag(root);
        // invalidateAll must come after every field is set, because it calls
        // homeContent.invalidateAll and would fail on a null child if run earlier.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        // Runs the child's pending bindings right after this binding's own flags clear, so one
        // binding pass on the home binding also flushes the content layout.
        executeBindingsOn(homeContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked too, so pending work in the content layout alone still makes this
        // return true.
        if (homeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit above the one local field slot declared in the super call.
            mDirtyFlags = 0x2L;
        }
        // Marks the child dirty before the rebind is requested, so the scheduled pass finds both
        // bindings dirty.
        homeContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change notification, including one for the included binding's
        // slot, ever marks this binding dirty.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
