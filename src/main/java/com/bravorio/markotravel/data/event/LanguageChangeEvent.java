/*
 * Wraps one language string, set by the constructor and only read through getLanguage.
 */
package com.bravorio.markotravel.data.event;

public class LanguageChangeEvent {

    private String mLanguage;

    public LanguageChangeEvent(String language) {
        mLanguage = language;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
