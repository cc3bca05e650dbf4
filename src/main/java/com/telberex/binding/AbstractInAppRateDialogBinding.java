/*
 * Holds final references to the four views of the restore purchases dialog. Unlike the other
 * in-app dialog bases, it has a single restoreButton and no later or purchase button. The
 * protected constructor forwards the subclass's local field count to ViewDataBinding and then
 * stores each view once.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the restore purchases dialog. The root is the dimmed background around the card.
 */
public abstract class AbstractInAppRateDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button closeButton;
    @NonNull
    public final FrameLayout dialogBackground;
    @NonNull
    public final CardView dialogCard;
    @NonNull
    public final Button restoreButton;

    /**
     * Arguments follow alphabetical field order. closeButton and restoreButton are both Button, so
     * swapping them still compiles.
     */
    protected AbstractInAppRateDialogBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Button closeButton
            , @NonNull FrameLayout dialogBackground
            , @NonNull CardView dialogCard
            , @NonNull Button restoreButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.dialogBackground = dialogBackground;
        this.dialogCard = dialogCard;
        this.restoreButton = restoreButton;
    }
}
