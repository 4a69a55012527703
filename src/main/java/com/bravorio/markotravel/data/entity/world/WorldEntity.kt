package com.bravorio.markotravel.data.entity.world

/**
 * code, title and localizedTitle are all Strings, so keep their order when mapping.
 */
data class WorldEntity(
    val worldId: Int,
    val code: String,
    val title: String,
    val localizedTitle: String
)
