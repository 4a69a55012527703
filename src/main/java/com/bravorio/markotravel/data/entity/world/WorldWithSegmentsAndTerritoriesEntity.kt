/*
 * Pairs a world row with segments that each carry their territories.
 */
package com.bravorio.markotravel.data.entity.world

data class WorldWithSegmentsAndTerritoriesEntity(
    val world: WorldEntity,
    val segments: List<SegmentWithTerritories>
)
