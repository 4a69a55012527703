@file:JvmName("WorldWithSegmentsAndTerritoriesEntityKt")

package com.bravorio.markotravel.data.entity.world

import com.bravorio.markotravel.domain.entity.world.World

/**
 * Segments map in list order. An empty list gives a World with no segments.
 */
fun WorldWithSegmentsAndTerritoriesEntity.toDomain(): World {
    return World(
        world.worldId,
        world.code,
        world.title,
        world.localizedTitle,
        segments.map { it.toDomain() }
    )
}
