package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Region

import java.util.Comparator

import kotlin.comparisons.compareValues

class RegionTitleComparator<T> : Comparator<T> {
    /**
     * Casts both arguments to Region, so other element types throw ClassCastException.
     */
    override fun compare(o1: T, o2: T) = compareValues(
            (o1 as Region).header.localizedTitle,
            (o2 as Region).header.localizedTitle
    )
}
