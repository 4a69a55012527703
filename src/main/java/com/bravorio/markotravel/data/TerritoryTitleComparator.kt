package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory

class TerritoryTitleComparator : java.util.Comparator<Territory> {

    override fun compare(territory: Territory, t1: Territory): Int {
        // Null localized titles sort first; otherwise natural order applies.
        return compareValues(territory.localizedTitle, t1.localizedTitle)
    }

}
