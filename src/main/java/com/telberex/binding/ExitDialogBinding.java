/*
 * Exposes the exit dialog's views as typed fields: the outside area, the card, the ad layout with
 * its two native ad containers, and the no and yes buttons. mapBindings fills a seven-entry array
 * by the indexes in sViewsWithIds, and the private constructor casts each entry; outsideArea is
 * entry 0, the root itself. With no includes or variables, invalidateAll only sets one dirty bit
 * and schedules a pass, and executeBindings only clears it.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the exit dialog layout: the outside area is the root, and the card holds the
 * native ad containers and the two answers. It declares no variables.
 */
public class ExitDialogBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 7 slots: 0 is the root, and the rest the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes run from 1 to 6 with no gaps, leaving 0 for the root and fitting the count 7
        // used in the public constructor.
        sViewsWithIds.put(R.id.dialog_card, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.google_native_container, 3);
        sViewsWithIds.put(R.id.fb_native_container, 4);
        sViewsWithIds.put(R.id.no_button, 5);
        sViewsWithIds.put(R.id.yes_button, 6);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout adLayout;
    @NonNull
    public final androidx.cardview.widget.CardView dialogCard;
    @NonNull
    public final android.widget.FrameLayout fbNativeContainer;
    @NonNull
    public final android.widget.FrameLayout googleNativeContainer;
    @NonNull
    public final android.widget.Button noButton;
    @NonNull
    public final android.widget.FrameLayout outsideArea;
    @NonNull
    public final android.widget.Button yesButton;

    public ExitDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 here must stay one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ExitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0);
        this.outsideArea = (android.widget.FrameLayout) bindings[0];
        this.dialogCard = (androidx.cardview.widget.CardView) bindings[1];
        this.adLayout = (android.widget.LinearLayout) bindings[2];
        this.googleNativeContainer = (android.widget.FrameLayout) bindings[3];
        this.fbNativeContainer = (android.widget.FrameLayout) bindings[4];
        this.noButton = (android.widget.Button) bindings[5];
        this.yesButton = (android.widget.Button) bindings[6];
        // outsideArea is the root, so this clears its layout marker tag before setRootTag puts
        // this binding on it.
        this.outsideArea.setTag(null);
        setRootTag(root);
        // Field initializers run as soon as super returns, so mDirtyFlags already holds all ones
        // here; this call replaces that value with 0x1 and asks for a pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check uses the same lock that executeBindings and invalidateAll hold when they
            // write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always declines.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
