/*
 * Holds final references to the five views of the remove-ads dialog. It has the same set as the
 * combo offer base, except that dialogBackground is typed as a LinearLayout. The views are
 * supplied once through the protected constructor, which forwards the subclass's local field count
 * to ViewDataBinding before storing them.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the remove-ads dialog, whose root background is a LinearLayout.
 */
public abstract class AbstractInAppDialogLinearBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button closeButton;
    /**
     * Because the field is declared as LinearLayout, using code can call LinearLayout methods on
     * it without a cast, and the view passed in must be one.
     */
    @NonNull
    public final LinearLayout dialogBackground;
    @NonNull
    public final CardView dialogCard;
    @NonNull
    public final Button laterButton;
    @NonNull
    public final Button purchaseButton;

    protected AbstractInAppDialogLinearBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Button closeButton
            , @NonNull LinearLayout dialogBackground
            , @NonNull CardView dialogCard
            , @NonNull Button laterButton
            , @NonNull Button purchaseButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.dialogBackground = dialogBackground;
        this.dialogCard = dialogCard;
        this.laterButton = laterButton;
        this.purchaseButton = purchaseButton;
    }
}
