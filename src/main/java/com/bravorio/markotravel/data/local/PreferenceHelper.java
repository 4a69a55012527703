/*
 * Stores app settings in one private SharedPreferences file, keyed by the string constants below,
 * with a getter and a setter for each setting. Getters return fixed fallbacks for keys never
 * written, and setters write through apply(), which updates the in-memory map at once, so a later
 * getter sees the new value. The parsed-data flag only counts while the stored version string
 * matches, so it depends on setLastVersion too. Premium access is kept as one global flag plus one
 * flag per normalized title.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.di.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PreferenceHelper {

    private static final String PREF_FILENAME = "markotravel_pref_file";

    private static final String PREF_DATA_PARSED = "pref_data_parsed";
    private static final String PREF_LAST_VERSION = "pref_last_version";
    private static final String PREF_PREMIUM = "pref_premium";
    /**
     * Prefix only; the normalized title is appended to form one key per title.
     */
    private static final String PREF_PREMIUM_ = "pref_premium_";
    private static final String PREF_ACTIVE_MODE = "pref_active_mode";
    private static final String PREF_LIST_OF_COUNTRIES = "pref_list_of_countries";
    private static final String PREF_LAND_COLOR = "pref_land_color";
    private static final String PREF_WATER_COLOR = "pref_water_color";
    private static final String PREF_BORDER_COLOR = "pref_border_color";
    private static final String PREF_BORDER_THICKNESS = "pref_border_thickness";
    private static final String PREF_INFO_ROW_TYPE = "pref_info_row_type";
    private static final String PREF_LANG = "pref_lang";

    private final Context mContext;
    private final SharedPreferences mPref;

    @Inject
    public PreferenceHelper(@ApplicationContext final Context context) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app; every getter and setter goes through this one
        // instance.
        mPref = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false on a first run, where getLastVersion yields "", and after any version change
     * even if the flag was set earlier; only a stored version of exactly "1.0.2" lets the stored
     * flag through.
     */
    public boolean isDataParsed() {
        String lastVersion = getLastVersion();
        Timber.d("lastVersion = %s, BuildConfig = %s", lastVersion, "1.0.2");
        if ("1.0.2".equals(lastVersion)) {
            return mPref.getBoolean(PREF_DATA_PARSED, false);
        } else {
            return false;
        }
    }

    /**
     * Must be paired with setLastVersion, or isDataParsed keeps returning false.
     */
    public void setDataParsed() {
        mPref.edit().putBoolean(PREF_DATA_PARSED, true).apply();
    }

    public String getLastVersion() {
        return mPref.getString(PREF_LAST_VERSION, "");
    }

    /**
     * Writes the same fixed string that isDataParsed compares against.
     */
    public void setLastVersion() {
        mPref.edit().putString(PREF_LAST_VERSION, "1.0.2").apply();
    }

    public boolean isPremiumAll() {
        return mPref.getBoolean(PREF_PREMIUM, false);
    }

    public void setPremiumAll(boolean premium) {
        mPref.edit().putBoolean(PREF_PREMIUM, premium).apply();
    }

    public boolean isPremium(String title) {
        // Lowercases the title and strips all whitespace, so "North America" and "north america"
        // both read key pref_premium_northamerica; a null title throws.
        title = title.toLowerCase().replaceAll("\\s", "");
        // The global flag grants every title, so a per-title false is overridden whenever
        // isPremiumAll is true.
        return mPref.getBoolean(PREF_PREMIUM_ + title, false) || isPremiumAll();
    }

    public void setPremium(boolean premium, String title) {
        // Same normalization as isPremium, so writes and reads land on the same key.
        title = title.toLowerCase().replaceAll("\\s", "");
        mPref.edit().putBoolean(PREF_PREMIUM_ + title, premium).apply();
    }

    public int getActiveMode() {
        return mPref.getInt(PREF_ACTIVE_MODE, 0);
    }

    public void setActiveMode(final int mode) {
        mPref.edit().putInt(PREF_ACTIVE_MODE, mode).apply();
    }

    public int getListOfCountries() {
        return mPref.getInt(PREF_LIST_OF_COUNTRIES, 0);
    }

    public void setListOfCountries(final int listOfCountries) {
        mPref.edit().putInt(PREF_LIST_OF_COUNTRIES, listOfCountries).apply();
    }

    public int getLandColor() {
        // With nothing saved, land is light grey #CCCCCC, while water and border fall back to
        // white #FFFFFF.
        return mPref.getInt(PREF_LAND_COLOR, Color.parseColor("#CCCCCC"));
    }

    public void setLandColor(final int color) {
        mPref.edit().putInt(PREF_LAND_COLOR, color).apply();
    }

    public int getWaterColor() {
        return mPref.getInt(PREF_WATER_COLOR, Color.parseColor("#FFFFFF"));
    }

    public void setWaterColor(final int color) {
        mPref.edit().putInt(PREF_WATER_COLOR, color).apply();
    }

    public int getBorderColor() {
        return mPref.getInt(PREF_BORDER_COLOR, Color.parseColor("#FFFFFF"));
    }

    public void setBorderColor(final int color) {
        mPref.edit().putInt(PREF_BORDER_COLOR, color).apply();
    }

    public int getBorderThickness() {
        // Thickness falls back to 10, while mode, list and info row type fall back to 0.
        return mPref.getInt(PREF_BORDER_THICKNESS, 10);
    }

    public void setBorderThickness(final int thickness) {
        mPref.edit().putInt(PREF_BORDER_THICKNESS, thickness).apply();
    }

    public int getInfoRowType() {
        return mPref.getInt(PREF_INFO_ROW_TYPE, 0);
    }

    public void setInfoRowType(final int type) {
        mPref.edit().putInt(PREF_INFO_ROW_TYPE, type).apply();
    }

    public void setLang(final String lang) {
        mPref.edit().putString(PREF_LANG, lang).apply();
    }

    public String getLang() {
        // Falls back to the app's locale string resource when no language was saved.
        return mPref.getString(PREF_LANG, mContext.getString(R.string.locale));
    }
}
