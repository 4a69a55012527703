/*
 * Looks up drawable and string resources by name at runtime with getIdentifier, deriving the names
 * from country ids and titles. It also maps each list type to its title string. The id lookups
 * return 0 when no resource matches the derived name, while getActiveListTitle throws for a list
 * type it does not handle.
 */
package com.bravorio.markotravel.util;

import android.content.Context;
import android.widget.TextView;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.domain.entity.ListOfCountries;

import java.util.Locale;

public class ResourceUtil {

    public static int getFlagResourceId(Context context, String id) {
        // "do" is a Java keyword and cannot be a resource name, so the id DO and any id starting
        // with DO- map to the drawable doo.
        if (id.equals("DO") || id.startsWith("DO-")) {
            return R.drawable.doo;
        }

        // Resource names are lowercase and cannot hold dashes. For example, "GB-SCT" is looked up
        // as "gb_sct".
        int resourceId = context.getResources().getIdentifier(id.toLowerCase(Locale.ROOT).replace("-", "_"),
                "drawable", context.getPackageName());

        // When a dashed id has no drawable of its own, the part before the first dash is tried.
        // For example, a missing "gb_xyz" falls back to "gb".
        if (resourceId == 0 && id.contains("-")) {
            String shortId = id.toLowerCase().substring(0, id.indexOf("-"));
            resourceId = context.getResources().getIdentifier(shortId, "drawable",
                    context.getPackageName());
        }

        return resourceId;
    }

    public static int getMapDrawableId(Context context, String id) {
        // For example, "United States" is looked up as "ic_unitedstates", and "St. Kitts, Nevis"
        // as "ic_stkittsnevis".
        return context.getResources().getIdentifier("ic_" + fixTitleForDrawable(id), "drawable",
                context.getPackageName());
    }

    // Drawable names drop whitespace, dots, commas and dashes; one title has a fixed short name.
    private static String fixTitleForDrawable(String id) {
        return id.equalsIgnoreCase("Democratic-People's-Republic-KNDR")
                ? "kndr"
                : id.toLowerCase()
                    .replaceAll("(\\s|\\.|,|-)", "");

    }

    /**
     * textId is taken as the name of a string resource, not as text to show.
     */
    public static void setText(Context context, TextView view, String textId) {
        int resourceId = context.getResources().getIdentifier(textId, "string", context.getPackageName());
        view.setText(resourceId);
    }

    public static String getActiveListTitle(Context context, ListOfCountries listOfCountries) {
        int titleRes;
        switch (listOfCountries) {
            case MEMBER_UN:
                titleRes = R.string.un_member_states;
                break;
            case UNRECOGNIZED_STATES:
                titleRes = R.string.sovereign_states;
                break;
            case TERRITORIES_WITH_POPULATION:
                titleRes = R.string.populated_territories_base;
                break;
            case TERRITORIES_WITH_POPULATION_EXTRA:
                titleRes = R.string.populated_territories;
                break;
            case TERRITORIES_WITHOUT_POPULATION:
                titleRes = R.string.dependent_territories;
                break;
            case OTHER_TERRITORIES:
                titleRes = R.string.distant_territories;
                break;
            case TRAVELERS_CLUB_TERRITORIES:
                titleRes = R.string.travelers_club;
                break;
            case DANISH_CLUB_TERRITORIES:
                titleRes = R.string.danish_club;
                break;
            // Only the listed values have a title. Any other ListOfCountries value throws here, so
            // a new value needs its own case.
            default:
                throw new UnsupportedOperationException("Unknown type:" + listOfCountries);
         }
        return context.getString(titleRes);
    }
}
