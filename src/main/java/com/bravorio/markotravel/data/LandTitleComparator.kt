/*
 * Orders items by their localized title through compareValues, so a null title sorts first; both
 * arguments are cast to Land.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Land

import java.util.Comparator

import kotlin.comparisons.compareValues

class LandTitleComparator<T> : Comparator<T> {
    /**
     * An argument that is not a Land fails the cast with ClassCastException.
     */
    override fun compare(a: T, b: T) = compareValues(
            (a as Land).localizedTitle,
            (b as Land).localizedTitle
    )
}
