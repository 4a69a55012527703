/*
 * Orders items that are Pairs by the localizedTitle of their Territory second element; an item
 * that is not a Pair throws ClassCastException.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory
import kotlin.Pair

class WorldRegionGroupingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = (a as Pair<*, Territory>).second
        val second = (b as Pair<*, Territory>).second
        // compareValues puts a null title before any non-null one.
        return compareValues(first.localizedTitle, second.localizedTitle)
    }
}
