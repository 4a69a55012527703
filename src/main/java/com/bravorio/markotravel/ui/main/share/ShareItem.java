/*
 * Holds what one share row shows, an app title and an icon, plus a package name. The title and
 * icon getters are package-private and are read by ShareAdapter's row binding.
 */
package com.bravorio.markotravel.ui.main.share;

import android.graphics.drawable.Drawable;

public class ShareItem {

    private String mAppTitle;
    private Drawable mAppIcon;
    private String mPackageName;

    public ShareItem(String appTitle, Drawable appIcon, String packageName) {
        mAppTitle = appTitle;
        mAppIcon = appIcon;
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    String getAppTitle() {
        return mAppTitle;
    }

    Drawable getAppIcon() {
        return mAppIcon;
    }
}
