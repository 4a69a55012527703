/*
 * Immutable identity of a country: id, code, and plain and localized titles.
 */
package com.bravorio.markotravel.domain.entity.country

data class CountryHeader(
    val id: Int,
    val title: String,
    val localizedTitle: String,
    val code: String
)
