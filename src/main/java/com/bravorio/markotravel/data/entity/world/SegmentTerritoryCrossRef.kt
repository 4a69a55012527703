package com.bravorio.markotravel.data.entity.world

/**
 * Pairs one segment with one territory by id. Nothing here rejects duplicate pairs.
 */
data class SegmentTerritoryCrossRef(
    val segmentId: Int,
    val territoryId: Int
)
