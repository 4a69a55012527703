package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Segment

class SegmentTitleComparator : java.util.Comparator<Segment> {

    override fun compare(segment: Segment, t1: Segment): Int {
        // compareValues orders a null title before any non-null title.
        return compareValues(segment.header.localizedTitle, t1.header.localizedTitle)
    }

}
