/*
 * Room result that pairs a category row with its territories, found through the
 * categoriesTerritories rows whose categoryId matches and whose territoryId names each territory.
 */
package com.bravorio.markotravel.data.entity.category

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

import com.bravorio.markotravel.data.entity.world.TerritoryEntity

data class CategoryWithTerritoriesEntity(
    @Embedded val category: CategoryEntity,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "territoryId",
        associateBy = Junction(CategoryTerritoryCrossRef::class)
    )
    val territories: List<TerritoryEntity>
)
