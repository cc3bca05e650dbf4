package com.telberex.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * A linear gradient through the given colours, from the top left to the bottom right corner.
 */
public class BackgroundDrawable extends GradientDrawable {

    public BackgroundDrawable(int[] colors) {
        super(Orientation.TL_BR, colors);
    }
}
