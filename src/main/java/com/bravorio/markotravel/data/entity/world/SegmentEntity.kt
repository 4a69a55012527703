package com.bravorio.markotravel.data.entity.world

/**
 * Carries worldId, which toHeader leaves out of the header.
 */
data class SegmentEntity(
    val segmentId: Int,
    val worldId: Int,
    val title: String,
    val localizedTitle: String,
    val color: Int
)
