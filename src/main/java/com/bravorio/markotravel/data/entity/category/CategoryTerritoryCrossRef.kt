/*
 * Links a category to a territory; the pair is the primary key, so each link exists only once.
 */
package com.bravorio.markotravel.data.entity.category

import androidx.room.Entity

@Entity(tableName = "categoriesTerritories", primaryKeys = ["categoryId", "territoryId"])
data class CategoryTerritoryCrossRef(
    val categoryId: Int,
    val territoryId: Int
)
