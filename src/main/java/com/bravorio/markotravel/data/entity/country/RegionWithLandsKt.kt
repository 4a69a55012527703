/*
 * Converts a region with its lands into the domain Region, keeping lands in query order.
 */
@file:JvmName("RegionWithLandsKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.Region

fun RegionWithLands.toDomain(): Region =
    Region(
        header = region.toHeader(),
        lands = lands.map(LandEntity::toDomain),
    )
