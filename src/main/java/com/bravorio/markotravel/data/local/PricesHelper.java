/*
 * Looks up product prices by country name, keeping them in one static map shared across the
 * process, and falls back to the localized "buy" string when no price is known for a product id.
 * Country names are first turned into product ids by fixed special cases and then by a general
 * rule. The map only grows: entries are merged in and never removed.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;

import com.bravorio.markotravel.R;

import java.util.HashMap;

public class PricesHelper {

  private static HashMap<String, String> prices = new HashMap<>();

  /**
   * Returns the live map itself, so changes made by a caller are seen by getPrice.
   */
  public static HashMap<String, String> getPrices() {
    return prices;
  }

  /**
   * A null argument is ignored; otherwise entries are merged in and a repeated key takes the newer
   * price.
   */
  public static void setPrices(HashMap<String, String> prices) {
    if (prices != null) {
      PricesHelper.prices.putAll(prices);
    }
  }

  public static String getPrice(Context context, String countryName) {
    final String productID = fixProductName(countryName);
    if (prices.containsKey(productID)) {
      return prices.get(productID);
    }
    return context.getString(R.string.buy);
  }

  /**
   * Special names are matched case-insensitively against the whole string and checked in this
   * order before the general rule applies.
   */
  public static String fixProductName(String name) {
    if (name.equalsIgnoreCase("Democratic-People's-Republic-KNDR")) {
      return "kndr";
    } else if (name.equalsIgnoreCase("Bosnia and Herzegovina")) {
      return "bosnia_herzegovina";
    } else if (name.equalsIgnoreCase("Myanka")) {
      return "burma";
    } else if (name.equalsIgnoreCase("United Kingdom") || name.equalsIgnoreCase("wales")
        || name.equalsIgnoreCase("Ireland, Northern") || name.equalsIgnoreCase("Scotland")
        || name.equalsIgnoreCase("England")) {
      return "unitedkingdom";
    } else if (name.equalsIgnoreCase("The Georgia")) {
      return "georgia";
    } else if (name.equalsIgnoreCase("Republic of Macedonia")) {
      return "macedonia";
    } else if (name.equalsIgnoreCase("Macedonia")) {
      return "kosovo";
    } else if (name.equalsIgnoreCase("NorthernCyprus")) {
      return "northern_cyprus";
    } else if (name.equalsIgnoreCase("Republic of South Africa")) {
      return "south_africa";
    }
    // General rule: lowercase, drop dots, then turn each whitespace, comma or hyphen into an
    // underscore, e.g. "St. Kitts, Nevis" becomes "st_kitts__nevis".
    return name.toLowerCase().replaceAll("\\.", "").replaceAll("(\\s|,|-)", "_");
  }
}
