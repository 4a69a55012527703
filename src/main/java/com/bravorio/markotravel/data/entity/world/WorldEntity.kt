/*
 * Room row for table "worlds", keyed by worldId, holding a code and both titles.
 */
package com.bravorio.markotravel.data.entity.world

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "worlds")
data class WorldEntity(
    @PrimaryKey
    val worldId: Int,
    val code: String,
    val title: String,
    val localizedTitle: String
)
