package com.bravorio.markotravel.data.entity.world

import androidx.room.Entity

/**
 * Pairs one world with one segment by id; the composite key stores each pair once.
 */
@Entity(tableName = "worldssegments", primaryKeys = ["worldId", "segmentId"])
data class WorldSegmentCrossRef(
    val worldId: Int,
    val segmentId: Int
)
