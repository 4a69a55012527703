/*
 * Room relation result pairing one region with its lands, which Room finds through
 * region_land_cross_ref.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Because this is the element type of CountryWithRegionsAndLands.regions, querying a country loads
 * lands too.
 */
data class RegionWithLands(
    @Embedded
    val region: RegionEntity,
    @Relation(
        parentColumn = "region_id",
        entity = LandEntity::class,
        entityColumn = "land_id",
        associateBy = Junction(
            value = RegionLandCrossRef::class,
            parentColumn = "region_id",
            entityColumn = "land_id",
        )
    )
    val lands: List<LandEntity>,
)
