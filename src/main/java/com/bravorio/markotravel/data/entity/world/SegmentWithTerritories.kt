/*
 * Pairs one segment row with a list of territory rows.
 */
package com.bravorio.markotravel.data.entity.world

data class SegmentWithTerritories(
    val segment: SegmentEntity,
    val territories: List<TerritoryEntity>
)
