/*
 * Orders regions by the localized title in their header, using String.compareTo, so the order is
 * case-sensitive.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Region

internal object RegionsComparator : Comparator<Region> {
    override fun compare(a: Region, b: Region): Int =
        a.header.localizedTitle.compareTo(b.header.localizedTitle)
}
