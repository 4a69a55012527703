/*
 * Holds one settings row: an icon resource id, a title and an info text, all fixed at
 * construction.
 */
package com.bravorio.markotravel.ui.settings;

class SettingsItem {
    private String mTitle, mInfo;
    private int mIconId;

    SettingsItem(int iconId, String title, String info){
        mIconId = iconId;
        mTitle = title;
        mInfo = info;
    }

    int getIconId() {
        return mIconId;
    }

    String getTitle(){
        return mTitle;
    }

    public String getInfo() {
        return mInfo;
    }
}
