/*
 * Converts a segment with its territory rows into a domain Segment.
 */
@file:JvmName("SegmentWithTerritoriesKt")

package com.bravorio.markotravel.data.entity.world

import com.bravorio.markotravel.domain.entity.world.Segment
import com.bravorio.markotravel.domain.entity.world.SegmentHeader

fun SegmentWithTerritories.toDomain(): Segment {
    // Header uses the fields toHeader uses; territories map one-to-one, keeping list order.
    return Segment(
        SegmentHeader(
            segment.segmentId,
            segment.title,
            segment.localizedTitle,
            segment.color
        ),
        territories.map { it.toDomain() }
    )
}
