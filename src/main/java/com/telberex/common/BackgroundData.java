package com.telberex.common;

import java.util.Arrays;
import java.util.List;

/**
 * Background colours and gradients for the quote cards.
 */
public class BackgroundData {

    /**
     * Dark colours that take white text, except each entry at index % 17 == 16, which is light
     * and takes dark text.
     */
    public static final List<Integer> colors = Arrays.asList(
            0xFF1E3A5F, 0xFF6A1B9A, 0xFF00695C, 0xFFC62828, 0xFF283593, 0xFF4E342E,
            0xFF2E7D32, 0xFFAD1457, 0xFF37474F, 0xFFE65100, 0xFF0277BD, 0xFF5D4037,
            0xFF512DA8, 0xFF00838F, 0xFF8E24AA, 0xFF455A64, 0xFFFFF3C4);

    /**
     * Start and end colour of each gradient.
     */
    public static final List<int[]> gradients = Arrays.asList(
            new int[]{0xFF141E30, 0xFF243B55},
            new int[]{0xFF42275A, 0xFF734B6D},
            new int[]{0xFF134E5E, 0xFF71B280},
            new int[]{0xFF8E2DE2, 0xFF4A00E0},
            new int[]{0xFFCB356B, 0xFFBD3F32},
            new int[]{0xFF0F2027, 0xFF2C5364});
}
