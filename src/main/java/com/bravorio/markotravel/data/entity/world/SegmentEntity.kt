/*
 * Room row for table "segments", keyed by segmentId, holding worldId, both titles and color.
 */
package com.bravorio.markotravel.data.entity.world

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "segments")
data class SegmentEntity(
    @PrimaryKey
    val segmentId: Int,
    val worldId: Int,
    val title: String,
    val localizedTitle: String,
    val color: Int
)
