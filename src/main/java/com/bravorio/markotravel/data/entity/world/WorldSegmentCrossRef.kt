package com.bravorio.markotravel.data.entity.world

/**
 * Pairs one world with one segment by id. Nothing here checks for uniqueness.
 */
data class WorldSegmentCrossRef(
    val worldId: Int,
    val segmentId: Int
)
