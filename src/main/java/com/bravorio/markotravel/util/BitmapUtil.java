/*
 * Renders a laid-out view into a bitmap, and writes a bitmap as a JPEG file into an images folder
 * under the app's external cache directory. The two methods are independent, but the bitmap from
 * the first can be passed to the second.
 */
package com.bravorio.markotravel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class BitmapUtil {

    public static Bitmap createBitmapFromView(View view) {
        // The bitmap takes the view's current size, so the view must already be measured and laid
        // out. Bitmap.createBitmap throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        Drawable bgDrawable = view.getBackground();
        // A new ARGB_8888 bitmap starts transparent, so the background or plain white is painted
        // first. Transparent areas of the view then show it instead of staying clear.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static File saveBitmapToJpeg(Context context, Bitmap bitmap) {
        File storage = context.getExternalCacheDir();
        File imagesDir = new File(storage, "images");
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }

        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(imagesDir, fileName);

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (FileNotFoundException e) {
            Timber.e(e);
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        // The file is returned even when opening or writing it failed; those errors are only
        // logged.
        return imageFile;
    }
}
