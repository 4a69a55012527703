/*
 * Orders regions by the localized title in their header through compareValues, where a null title
 * sorts first; both arguments are cast to Region.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Region

import java.util.Comparator

import kotlin.comparisons.compareValues

class RegionTitleComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
            (a as Region).header.localizedTitle,
            (b as Region).header.localizedTitle
    )
}
