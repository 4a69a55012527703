/*
 * Orders segments by their header's localized title with plain String.compareTo, comparing UTF-16
 * code units, so the order is case-sensitive.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Segment

internal object SegmentsComparator : Comparator<Segment> {
    override fun compare(a: Segment, b: Segment): Int =
        a.header.localizedTitle.compareTo(b.header.localizedTitle)
}
