/*
 * Builds a domain SegmentHeader from a segment row, passing fields positionally and dropping
 * worldId.
 */
@file:JvmName("SegmentEntityKt")

package com.bravorio.markotravel.data.entity.world

import com.bravorio.markotravel.domain.entity.world.SegmentHeader

fun SegmentEntity.toHeader(): SegmentHeader {
    return SegmentHeader(
        segmentId,
        title,
        localizedTitle,
        color
    )
}
