/*
 * Keeps app settings in one private SharedPreferences file: a database-prepared flag, premium
 * unlocks, the chosen country list and map grouping, the language, map colors, border thickness,
 * info row type and the last finished migration version. Every getter returns a default when its
 * key is absent, and every setter writes through apply(), which updates the in-memory values at
 * once and saves to disk in the background. Premium access is a global flag that overrides the
 * per-country flags. Enum-like choices are stored as int codes and turned back into values by
 * their companion fromInt.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.domain.main.MapGrouping;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class for SharedPreferences access
 */
@Singleton
public class PreferencesProviderDefault implements PreferencesProvider {

  private static final String PREF_FILENAME = "markotravel_pref_file";
  private static final String PREF_DATABASE_PREPARED = "database_prepared";
  private static final String PREF_PREMIUM = "pref_premium";
  private static final String PREF_LIST_OF_COUNTRIES = "pref_list_of_countries";
  private static final String PREF_ACTIVE_MODE = "pref_active_mode";
  /**
   * Prefix for per-country premium keys; e.g. "United Kingdom" becomes
   * "pref_premium_unitedkingdom" after lowercasing and removing whitespace.
   */
  private static final String PREF_PREMIUM_ = "pref_premium_";
  private static final String PREF_LANG = "pref_lang";
  private static final String PREF_LAND_COLOR = "pref_land_color";
  private static final String PREF_WATER_COLOR = "pref_water_color";
  private static final String PREF_BORDER_COLOR = "pref_border_color";
  private static final String PREF_BORDER_THICKNESS = "pref_border_thickness";
  private static final String PREF_INFO_ROW_TYPE = "pref_info_row_type";
  private static final String PREF_MIGRATION_VERSION = "migration_version";

  private final Context context;

  private final SharedPreferences preferences;

  @Inject public PreferencesProviderDefault(@ApplicationContext Context context) {
    this.context = context;
    // The preferences object is fetched once and shared by every method.
    preferences = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
  }

  @Override public boolean isDataBasePrepared() {
    return preferences.getBoolean(PREF_DATABASE_PREPARED, false);
  }

  @Override public void setDataBasePrepared() {
    preferences.edit().putBoolean(PREF_DATABASE_PREPARED, true).apply();
  }

  @Override public boolean isPremium(String countryName) {

    // The four parts of the United Kingdom are checked under the United Kingdom key, so "Scotland"
    // reads "pref_premium_unitedkingdom"; setPremium does no such mapping and stores the name as
    // given.
    if (countryName.equalsIgnoreCase("wales") || countryName.equalsIgnoreCase("Ireland, Northern")
        || countryName.equalsIgnoreCase("Scotland") || countryName.equalsIgnoreCase("England")) {
      countryName = "United Kingdom";
    }

    // When the global premium flag is set, the per-country key is never read.
    return isPremiumAll() || preferences.getBoolean(
        PREF_PREMIUM_ + countryName.toLowerCase().replaceAll("\\s", ""), false);
  }

  @Override public void setPremium(boolean premium, String countryName) {
    preferences.edit()
        .putBoolean(PREF_PREMIUM_ + countryName.toLowerCase().replaceAll("\\s", ""), premium)
        .apply();
  }

  @Override public ListOfCountries getListOfCountries() {
    // A missing value falls back to the MEMBER_UN code before fromInt converts it.
    final int value =
        preferences.getInt(PREF_LIST_OF_COUNTRIES, ListOfCountries.MEMBER_UN.getCode());
    return ListOfCountries.Companion.fromInt(value);
  }

  @Override public void setListOfCountries(ListOfCountries listOfCountries) {
    preferences.edit().putInt(PREF_LIST_OF_COUNTRIES, listOfCountries.getCode()).apply();
  }

  @Override public MapGrouping getMapGrouping() {
    final int value = preferences.getInt(PREF_ACTIVE_MODE, MapGrouping.REGION.getPosition());
    return MapGrouping.Companion.fromInt(value);
  }

  @Override public void setMapGrouping(MapGrouping mapGrouping) {
    preferences.edit().putInt(PREF_ACTIVE_MODE, mapGrouping.getPosition()).apply();
  }

  @Override public String getLanguage() {
    // Until a language is saved, the value comes from the locale string resource and so follows
    // the current resource configuration.
    return preferences.getString(PREF_LANG, context.getString(R.string.locale));
  }

  @Override public void setLanguage(String lang) {
    preferences.edit().putString(PREF_LANG, lang).apply();
  }

  @Override public int getLandColor() {
    // parseColor turns the hex string into an opaque ARGB int, the same form the setter stores.
    return preferences.getInt(PREF_LAND_COLOR, Color.parseColor("#CCCCCC"));
  }

  @Override public void setLandColor(int color) {
    preferences.edit().putInt(PREF_LAND_COLOR, color).apply();
  }

  @Override public int getWaterColor() {
    return preferences.getInt(PREF_WATER_COLOR, Color.parseColor("#FFFFFF"));
  }

  @Override public void setWaterColor(int color) {
    preferences.edit().putInt(PREF_WATER_COLOR, color).apply();
  }

  @Override public int getBorderColor() {
    return preferences.getInt(PREF_BORDER_COLOR, Color.parseColor("#FFFFFF"));
  }

  @Override public void setBorderColor(int color) {
    preferences.edit().putInt(PREF_BORDER_COLOR, color).apply();
  }

  @Override public int getBorderThickness() {
    // Defaults to 10 when no thickness has been saved.
    return preferences.getInt(PREF_BORDER_THICKNESS, 10);
  }

  @Override public void setBorderThickness(int thickness) {
    preferences.edit().putInt(PREF_BORDER_THICKNESS, thickness).apply();
  }

  @Override public int getInfoRowType() {
    return preferences.getInt(PREF_INFO_ROW_TYPE, 0);
  }

  @Override public void setInfoRowType(int type) {
    preferences.edit().putInt(PREF_INFO_ROW_TYPE, type).apply();
  }

  @Override public boolean isPremiumAll() {
    return preferences.getBoolean(PREF_PREMIUM, false);
  }

  @Override public void setPremiumAll(boolean premium) {
    preferences.edit().putBoolean(PREF_PREMIUM, premium).apply();
  }

  /**
   * The caller chooses the default, so it decides what "no migration done yet" means.
   */
  @Override public int getCompletedMigrationVersion(int defValue) {
    return preferences.getInt(PREF_MIGRATION_VERSION, defValue);
  }

  @Override public void saveCompletedMigrationVersion(int migrationVersion) {
    preferences.edit().putInt(PREF_MIGRATION_VERSION, migrationVersion).apply();
  }

  /**
   * These generic accessors share the file with the named keys above, so a caller key equal to one
   * of those constants reads or overwrites that setting.
   */
  @Override public int getInt(String key, int defValue) {
    return preferences.getInt(key, defValue);
  }

  @Override public void putInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }
}
