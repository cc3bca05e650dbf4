package com.telberex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the toolbar layout that screens include. The Toolbar is the layout root and
 * holds the back button and the title.
 */
public abstract class AbstractToolbarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    protected AbstractToolbarBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Button btnBack
            , @NonNull Toolbar toolbar
            , @NonNull TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
