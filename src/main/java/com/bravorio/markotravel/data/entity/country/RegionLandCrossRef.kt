/*
 * Junction table joining regions and lands; its composite key keeps each pair unique, so one land
 * can belong to several regions.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "region_land_cross_ref", primaryKeys = ["region_id", "land_id"])
data class RegionLandCrossRef(
    @ColumnInfo(name = "region_id")
    val regionId: Int,
    @ColumnInfo(name = "land_id")
    val landId: Int,
)
