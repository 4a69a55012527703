/*
 * Builds a Wikipedia search link for a title and hands it to whatever app handles viewing links.
 */
package com.bravorio.markotravel.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * Opens the browser on the Wikipedia search for the title.
     */
    public static void startWikiSearch(Context context, String title) {
        Uri uri = Uri.parse("https://en.wikipedia.org/wiki/Special:Search")
                .buildUpon()
                .appendQueryParameter("search", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
