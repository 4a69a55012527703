/*
 * One land, linked to its country through countryId, with a code and plain and localized titles.
 */
package com.bravorio.markotravel.domain.entity.country

data class Land(
    val id: Int,
    val countryId: Int,
    val title: String,
    val localizedTitle: String,
    val code: String
)
