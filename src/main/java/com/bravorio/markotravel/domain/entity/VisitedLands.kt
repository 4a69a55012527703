/*
 * Pairs one Category with a list of Land values; as a data class it compares both fields
 * structurally.
 */
package com.bravorio.markotravel.domain.entity

import com.bravorio.markotravel.domain.entity.country.Land

data class VisitedLands(
    val category: Category,
    val lands: List<Land>
)
