/*
 * Wraps an inflated contact form view tree and exposes its input fields, submit button and
 * included toolbar as typed fields. The public constructor lets mapBindings walk the tree once,
 * filling a ten-entry array by the slot numbers in sIncludes and sViewsWithIds. The private
 * constructor then casts each entry into its field. Toolbar work is forwarded: invalidateAll,
 * hasPendingBindings and executeBindings each also act on toolbarBinding, so the included binding
 * rebinds together with this one. No values are bound, so a binding pass only clears the dirty
 * flags.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the contact form layout: the toolbar is included, and the fields sit in
 * TextInputLayouts. It declares no variables.
 */
public class ActivityContactUsBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 10 slots: 0 is the root, 1 the included toolbar, and the rest the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1 is filled by binding the view with include tag "toolbar" against
        // R.layout.toolbar, so bindings[1] holds an AbstractToolbarBinding rather than a view.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its index in the array from mapBindings; for example, edt_email maps
        // to 5, and bindings[5] becomes edtEmail in the private constructor. A new id needs an
        // unused index here, a larger count in both places that use 10, and a matching cast.
        sViewsWithIds.put(R.id.til_name, 2);
        sViewsWithIds.put(R.id.edt_name, 3);
        sViewsWithIds.put(R.id.til_email, 4);
        sViewsWithIds.put(R.id.edt_email, 5);
        sViewsWithIds.put(R.id.edt_whatsapp, 6);
        sViewsWithIds.put(R.id.til_message, 7);
        sViewsWithIds.put(R.id.edt_message, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    // views
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtEmail;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtMessage;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtName;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtWhatsapp;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilEmail;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilMessage;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilName;
    @NonNull
    public final AbstractToolbarBinding toolbarBinding;

    private final android.widget.LinearLayout rootLinearLayout;

    public ActivityContactUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must equal the IncludedLayouts size and exceed the largest index in
        // sViewsWithIds, or an index would land outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityContactUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 1);
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.toolbarBinding = (com.telberex.binding.AbstractToolbarBinding) bindings[1];
        this.tilName = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.edtName = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.tilEmail = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.edtEmail = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.edtWhatsapp = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.tilMessage = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.edtMessage = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.btnSubmit = (android.widget.Button) bindings[9];
        // Clears the marker tag the layout put on the root; setRootTag then stores this binding as
        // the root's tag, so the binding can be looked up from the view.
        this.rootLinearLayout.setTag(null);
        // Routes the included binding's rebind requests through this binding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass; it calls into
        // toolbarBinding, so it must come after that field is assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the toolbar runs, so an invalidate that
            // arrives during the pass sets them again and is not lost.
            mDirtyFlags = 0x0L;
        }
        // Runs the toolbar binding's pending work now, within this pass, instead of leaving it to
        // a separate scheduled rebind.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked outside the lock, so the result is true when either this binding
        // or the included one still has work pending.
        if (toolbarBinding.hasPendingBindings()) {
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
        // The toolbar is invalidated too, so a full rebind of the screen also redoes the included
        // layout.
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
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
