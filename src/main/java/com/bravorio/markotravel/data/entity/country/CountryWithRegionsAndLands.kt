/*
 * Room relation result that loads one country together with its regions, and each region together
 * with its lands.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room joins country_id to the junction table and region_id to regions. Because the element type
 * is RegionWithLands, each region's lands load as well.
 */
data class CountryWithRegionsAndLands(
    @Embedded
    val country: CountryEntity,
    @Relation(
        parentColumn = "country_id",
        entity = RegionEntity::class,
        entityColumn = "region_id",
        associateBy = Junction(
            value = CountryRegionCrossRef::class,
            parentColumn = "country_id",
            entityColumn = "region_id",
        )
    )
    val regions: List<RegionWithLands>,
)
