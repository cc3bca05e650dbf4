/*
 * Holds references to the views of a language list screen (three ad layouts, a list, a floating
 * button, an error text and a status bar frame) plus the included toolbar's binding. A subclass
 * resolves them and hands them to the protected constructor, which assigns each to a public final
 * field.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class LanguageListBaseBinding extends ViewDataBinding {

    // views
    @Nullable
    public final TextView errorTextView;
    @NonNull
    public final FloatingActionButton fabEnglish;
    @Nullable
    public final FrameLayout statusBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding rather than a view; LanguageListBinding calls invalidateAll and
     * hasPendingBindings on it directly, without a null check.
     */
    @Nullable
    public final AbstractToolbarBinding toolbarBinding;

    protected LanguageListBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull android.widget.LinearLayout adView
            , @NonNull android.widget.LinearLayout adZone
            , @NonNull android.widget.LinearLayout bannerContainer
            , @NonNull TextView errorTextView
            , @NonNull FloatingActionButton fabEnglish
            , @NonNull RecyclerView recyclerView
            , @NonNull FrameLayout statusBar
            , @Nullable AbstractToolbarBinding toolbarBinding
    ) {
        // Every final field, including the ad layouts declared after the constructor, must be
        // assigned before it returns, or the class does not compile.
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.adZone = adZone;
        this.bannerContainer = bannerContainer;
        this.errorTextView = errorTextView;
        this.fabEnglish = fabEnglish;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;

        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public final android.widget.LinearLayout adView;
    @NonNull
    public final android.widget.LinearLayout adZone;
    @NonNull
    public final android.widget.LinearLayout bannerContainer;

}
