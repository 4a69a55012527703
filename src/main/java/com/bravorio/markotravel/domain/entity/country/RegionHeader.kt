/*
 * Identity of a region: id, plain and localized titles, and a color value.
 */
package com.bravorio.markotravel.domain.entity.country

data class RegionHeader(
    val id: Int,
    val title: String,
    val localizedTitle: String,
    val color: Int
)
