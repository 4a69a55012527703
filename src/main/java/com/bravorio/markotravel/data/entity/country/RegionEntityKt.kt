/*
 * Builds a RegionHeader from a region row, renaming regionId to id; countryId is not copied.
 */
@file:JvmName("RegionEntityKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.RegionHeader

fun RegionEntity.toHeader(): RegionHeader =
    RegionHeader(
        id = regionId,
        title = title,
        localizedTitle = localizedTitle,
        color = color,
    )
