/*
 * Holds one language row: a display title, a code, and a selected flag that is the only mutable
 * part.
 */
package com.bravorio.markotravel.ui.settings.language;

class LanguageItem {
    private String mTitle, mCode;
    private boolean mSelected;

    LanguageItem(String title, String code, boolean selected){
        mTitle = title;
        mCode = code;
        mSelected = selected;
    }

    String getTitle(){
        return mTitle;
    }

    String getCode(){
        return mCode;
    }

    boolean isSelected() {
        return mSelected;
    }

    /**
     * Called by the presenter to mark the item whose code matches the saved language.
     */
    void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }
}
