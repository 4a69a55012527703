package com.bravorio.markotravel.data.entity.world

/**
 * type and parentId are raw Ints, passed to Territory unchanged.
 */
data class TerritoryEntity(
    val territoryId: Int,
    val code: String,
    val title: String,
    val localizedTitle: String,
    val type: Int,
    val parentId: Int
)
