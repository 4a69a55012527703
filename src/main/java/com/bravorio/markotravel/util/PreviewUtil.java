/*
 * Shows a flag drawable in an ImageView through Picasso, scaled to fit inside the view. The view
 * is cleared instead when the id is 0 or the load call throws.
 */
package com.bravorio.markotravel.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PreviewUtil {

    public static void showFlagPreviewSafely(int resId, ImageView flagView) {
        // 0 is never a valid resource id, and getIdentifier returns it when no resource has the
        // requested name.
        if (resId == 0) {
            flagView.setImageDrawable(null);
        } else {
            try {
                Picasso.get()
                        .load(resId)
                        .fit()
                        .centerInside()
                        .into(flagView);
            } catch (Exception e) {
                flagView.setImageDrawable(null);
            }
        }
    }

}
