/*
 * Maps a category and its lands to VisitedLands, converting the lands and sorting them by
 * localized title, with ties keeping query order.
 */
@file:JvmName("CategoryWithLandsEntityKt")

package com.bravorio.markotravel.data.entity.category

import com.bravorio.markotravel.data.entity.country.toDomain
import com.bravorio.markotravel.domain.entity.VisitedLands

fun CategoryWithLandsEntity.toVisitedLands() = VisitedLands(
    category = category.toDomain(),
    lands = lands.map { it.toDomain() }.sortedBy { it.localizedTitle }
)
