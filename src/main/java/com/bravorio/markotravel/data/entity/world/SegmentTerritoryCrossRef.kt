package com.bravorio.markotravel.data.entity.world

import androidx.room.Entity

/**
 * Pairs one segment with one territory by id; the composite key stores each pair once.
 */
@Entity(tableName = "segmentsterritories", primaryKeys = ["segmentId", "territoryId"])
data class SegmentTerritoryCrossRef(
    val segmentId: Int,
    val territoryId: Int
)
