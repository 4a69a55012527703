/*
 * Pairs one Category with a list of Territory values; as a data class it compares both fields
 * structurally.
 */
package com.bravorio.markotravel.domain.entity

import com.bravorio.markotravel.domain.entity.world.Territory

data class VisitedTerritories(
    val category: Category,
    val territories: List<Territory>
)
