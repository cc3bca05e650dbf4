/*
 * Binds the in-app purchase screen, whose root layout includes a toolbar layout as a nested
 * binding. mapBindings fills a 15-slot array from the include table and the id table, and the
 * private constructor casts the slots into the superclass fields, keeps slot 0 as the root
 * LinearLayout and registers the toolbar as a contained binding. Later calls cascade:
 * invalidateAll dirties this binding and the toolbar, executeBindings clears this flag and then
 * runs the toolbar, and hasPendingBindings checks both.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

public class InAppPurchaseBinding extends InAppPurchaseBaseBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 matches the size passed to mapBindings; the include named toolbar lives inside slot
        // 0, and its binding, inflated from R.layout.toolbar, is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{com.sis.quotesandstatus.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 14 are the id-bound views that the constructor's casts read back by index.
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.cv_remove_ads, 3);
        sViewsWithIds.put(R.id.iv_in_app_remove_ads, 4);
        sViewsWithIds.put(R.id.cv_remove_watermark, 5);
        sViewsWithIds.put(R.id.iv_in_app_remove_wm, 6);
        sViewsWithIds.put(R.id.cv_combo, 7);
        sViewsWithIds.put(R.id.iv_in_app_combo, 8);
        sViewsWithIds.put(R.id.cv_restore, 9);
        sViewsWithIds.put(R.id.layout_loading, 10);
        sViewsWithIds.put(R.id.pb_loading, 11);
        sViewsWithIds.put(R.id.layout_try_more, 12);
        sViewsWithIds.put(R.id.tv_try_more, 13);
        sViewsWithIds.put(R.id.tv_retry_more, 14);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    public InAppPurchaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private InAppPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, so slot 7 is passed first and
        // slot 13 last; the 1 is the local field count.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ProgressBar) bindings[11]
                , (android.widget.FrameLayout) bindings[2]
                , (com.telberex.binding.AbstractToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // toolbarBinding is set by the super call above, so registering it as contained must come
        // after that call.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        // The toolbar runs after this flag is cleared, so one pass applies pending work in both
        // bindings.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar with pending work makes this binding report pending too, even when mDirtyFlags
        // is 0.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Dirtying the toolbar before requestRebind lets the single scheduled pass find both
        // bindings dirty.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

}
