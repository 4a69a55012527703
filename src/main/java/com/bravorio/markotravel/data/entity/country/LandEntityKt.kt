/*
 * Maps a land row to the domain Land, renaming landId to id and copying the other fields.
 */
@file:JvmName("LandEntityKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.Land

fun LandEntity.toDomain(): Land =
    Land(
        id = landId,
        countryId = countryId,
        title = title,
        localizedTitle = localizedTitle,
        code = code,
    )
