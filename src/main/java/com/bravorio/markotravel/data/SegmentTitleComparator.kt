/*
 * Orders segments by the localized title in each segment's header, using the titles' own natural
 * ordering.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Segment

class SegmentTitleComparator : Comparator<Segment> {

    override fun compare(a: Segment, b: Segment): Int {
        return compareValues(a.header.localizedTitle, b.header.localizedTitle)
    }

}
