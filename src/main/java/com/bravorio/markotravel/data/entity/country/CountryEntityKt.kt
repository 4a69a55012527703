@file:JvmName("CountryEntityKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.CountryHeader

/**
 * The entity field countryId becomes id; the other fields copy across unchanged.
 */
fun CountryEntity.toHeader(): CountryHeader =
    CountryHeader(
        id = countryId,
        title = title,
        localizedTitle = localizedTitle,
        code = code,
    )
