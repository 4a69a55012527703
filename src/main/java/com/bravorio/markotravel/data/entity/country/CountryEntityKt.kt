@file:JvmName("CountryEntityKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.CountryHeader

/**
 * The entity field code becomes countryCode; the other fields copy across unchanged.
 */
fun CountryEntity.toHeader(): CountryHeader =
    CountryHeader(
        countryId = countryId,
        title = title,
        localizedTitle = localizedTitle,
        countryCode = code,
    )
