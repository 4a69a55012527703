/*
 * Room row for table "territories", keyed by territoryId, with code, both titles, type and
 * parentId.
 */
package com.bravorio.markotravel.data.entity.world

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "territories")
data class TerritoryEntity(
    @PrimaryKey
    val territoryId: Int,
    val code: String,
    val title: String,
    val localizedTitle: String,
    val type: Int,
    val parentId: Int
)
