/*
 * Answers app-level lookups: the installed version code, the vector map file names for country
 * lists and single countries, and raw data resource ids. Ids are found by name or by scanning the
 * fields of R.raw. Every title-based lookup sends the title through fixTitleForResource first, so
 * getVectorMapFileNameForCountry, getDataFileResourceIdForCountry and countryDataExists all build
 * names the same way.
 */
package com.bravorio.markotravel.data.provider

import android.content.Context
import android.content.pm.PackageManager

import com.bravorio.markotravel.R
import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.world.WorldType
import com.bravorio.markotravel.domain.provider.ApplicationProvider

import java.util.ArrayList
import java.util.Locale

class ApplicationProviderDefault(
        private val context: Context
) : ApplicationProvider {

    /**
     * If the package info cannot be found, MAX_VALUE is returned instead of a real version code.
     */
    override fun getVersionCode() = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        Integer.MAX_VALUE
    }

    override fun getVectorMapFileName(listOfCountries: ListOfCountries) =
        when (listOfCountries) {
            ListOfCountries.MEMBER_UN -> "map_world_un"
            ListOfCountries.UNRECOGNIZED_STATES -> "map_world_us"
            ListOfCountries.TERRITORIES_WITH_POPULATION -> "map_world_with_population"
            ListOfCountries.TERRITORIES_WITH_POPULATION_EXTRA -> "map_world_with_population_extra"
            ListOfCountries.TERRITORIES_WITHOUT_POPULATION -> "map_world_without_population"
            ListOfCountries.OTHER_TERRITORIES -> "map_world_other"
            ListOfCountries.TRAVELERS_CLUB_TERRITORIES -> "map_world_travelers_club"
            ListOfCountries.DANISH_CLUB_TERRITORIES -> "map_world_danish_club"
            else -> throw UnsupportedOperationException("Unknown list of countries: $listOfCountries")
        }

    /**
     * For example, "Bosnia and Herzegovina" becomes "map_bosnia_and_herzegovina".
     */
    override fun getVectorMapFileNameForCountry(title: String): String =
            "map_${title.fixTitleForResource()}"

    /**
     * Returns 0 when no raw resource called data_<code> exists.
     */
    override fun getDataFileResourceIdForWorld(type: WorldType) =
            context.resources.getIdentifier("data_${type.code}", "raw", context.packageName)

    override fun getDataFileResourceIdForCountry(title: String): Int =
            context.resources.getIdentifier("data_${title.fixTitleForResource()}",
                "raw", context.packageName)

    @Throws(IllegalAccessException::class)
    override fun getAllDataFileResourceIdsForCountries(): List<Int> {
            // Uses reflection over the fields of R.raw. The fields are static, so the object
            // passed to getInt is ignored.
            val fields = R.raw::class.java.fields
            return ArrayList<Int>(fields.size).apply {
                for (field in fields) {
                    // Names starting with data_world are left out; those files are reached through
                    // getDataFileResourceIdForWorld.
                    if (field.name.startsWith("data_") && !field.name.startsWith("data_world"))
                        add(field.getInt(field))
                }
            }
        }

    /**
     * getIdentifier returns 0 for a missing name, so 0 here means no data file.
     */
    override fun countryDataExists(title: String) = getDataFileResourceIdForCountry(title) != 0

    /**
     * The title is matched ignoring case. Otherwise it is lowercased, dots and commas are removed,
     * and spaces and hyphens become underscores, so "St. Kitts, Nevis" becomes "st_kitts_nevis".
     */
    private fun String.fixTitleForResource() =
            if (equals("Democratic-People's-Republic-KNDR", true))
                "kndr"
            else
                toLowerCase(Locale.US).replace("(\\.|,)".toRegex(), "").replace("\\s|-".toRegex(), "_")
}
