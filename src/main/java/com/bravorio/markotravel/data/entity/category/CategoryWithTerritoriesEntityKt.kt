/*
 * Converts a loaded category-with-territories result into the domain VisitedTerritories, turning
 * each territory into its domain form.
 */
@file:JvmName("CategoryWithTerritoriesEntityKt")

package com.bravorio.markotravel.data.entity.category

import com.bravorio.markotravel.data.entity.world.TerritoryEntity
import com.bravorio.markotravel.data.entity.world.toDomain
import com.bravorio.markotravel.domain.entity.VisitedTerritories

/**
 * Sorting runs after mapping, by localizedTitle; sortedBy is stable, so equal titles keep their
 * query order.
 */
fun CategoryWithTerritoriesEntity.toVisitedTerritories(): VisitedTerritories =
    VisitedTerritories(
        category = category.toDomain(),
        territories = territories
            .map(TerritoryEntity::toDomain)
            .sortedBy { it.localizedTitle },
    )
