package com.telberex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saved quote images, kept as JPEG files in the app's pictures folder under the name given.
 */
public class ImageStorage {
    /**
     * Broadcast sent once ads are removed by a purchase; HomeActivity then drops its banner.
     */
    public static final String CLOSE_ACTION = "com.sis.quotesandstatus.CLOSE_ADS";

    private static File imageFile(Context context, String name) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    /**
     * Draws the view into a JPEG file. False when the view has no size yet or the file cannot be
     * written.
     */
    public static boolean saveViewAsImage(Context context, View view, String name) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(imageFile(context, name))) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isImageSaved(Context context, String name) {
        return imageFile(context, name).exists();
    }

    /**
     * Called right after a shared file is handed to the chooser. The receiving app reads it later,
     * so it stays; the earlier shared images beside it are no longer needed and are deleted.
     */
    public static void handleSharedFile(Context context, File file) {
        for (File old : file.getParentFile().listFiles()) {
            if (old.isFile() && old.getName().endsWith(".png") && !old.equals(file)) {
                old.delete();
            }
        }
    }
}
