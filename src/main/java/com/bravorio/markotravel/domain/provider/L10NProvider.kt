/*
 * Builds the string map that repositories take as l10n for setup and updates.
 */
package com.bravorio.markotravel.domain.provider

interface L10NProvider {
    fun makeLocalization(): Map<String, String>
}
