/*
 * Builds the translation table for the user's chosen language by reading one raw text resource and
 * splitting each line into a key and a value. The resource name comes from the language stored in
 * preferences.
 */
package com.bravorio.markotravel.data.l10n

import android.content.Context

import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.HashMap

import kotlin.text.Regex

class L10NProviderDefault(
        private val context: Context,
        private val preferencesProvider: PreferencesProvider
) : L10NProvider {

    companion object {
        private const val INITIAL_CAPACITY = 4000
    }

    /**
     * The language picks the resource name, so "en" looks up "localizable_en" in res/raw. If that
     * name does not exist, getIdentifier returns 0 and openRawResource throws.
     */
    override fun makeLocalization(): Map<String, String> = preferencesProvider.getLanguage().let { language ->
        val idL10N = context.resources.getIdentifier(
                "localizable_${language}", "raw", context.packageName
        )
        context.resources.openRawResource(idL10N).use { inputStream ->
            HashMap<String, String>(INITIAL_CAPACITY).apply {
                BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                    // Each line is "key" = "value"; quotes and semicolons are stripped
                    reader.forEachLine { l ->
                        val values = l.split("=").toTypedArray()
                        if (values.size == 2)
                            // Trimming drops spaces and control characters at both ends, so
                            // "\"title\" = \"Map\";" becomes key title and value Map. If a key
                            // appears twice, the later line wins.
                            put(values[0].trim { it <= ' ' }.replace(Regex(";|\""), ""),
                                    values[1].trim { it <= ' ' }.replace(Regex(";|\""), ""))
                    }
                }
            }
        }
    }
}
