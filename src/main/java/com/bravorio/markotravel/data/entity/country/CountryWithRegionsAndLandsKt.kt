/*
 * Turns a loaded country relation into the domain Country.
 */
@file:JvmName("CountryWithRegionsAndLandsKt")

package com.bravorio.markotravel.data.entity.country

import com.bravorio.markotravel.domain.entity.country.Country

/**
 * Regions keep the order Room returned them in and are not sorted.
 */
fun CountryWithRegionsAndLands.toDomain(): Country =
    Country(
        header = country.toHeader(),
        regions = regions.map(RegionWithLands::toDomain),
    )
