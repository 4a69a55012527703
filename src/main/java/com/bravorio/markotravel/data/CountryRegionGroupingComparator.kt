/*
 * Orders Pair items by their Land second element's localizedTitle; an item that is not a Pair
 * throws ClassCastException.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Land
import kotlin.Pair

class CountryRegionGroupingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = (a as Pair<*, Land>).second
        val second = (b as Pair<*, Land>).second
        // compareValues puts a null title before any non-null one.
        return compareValues(first.localizedTitle, second.localizedTitle)
    }
}
