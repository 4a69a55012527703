/*
 * Orders territories by their localized titles through compareValues, so the titles' own compareTo
 * decides.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory

class TerritoryTitleComparator : Comparator<Territory> {

    override fun compare(a: Territory, b: Territory): Int {
        return compareValues(a.localizedTitle, b.localizedTitle)
    }

}
