/*
 * Room junction table linking countries and regions; its composite key stores each country-region
 * pair at most once.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "country_region_cross_ref", primaryKeys = ["country_id", "region_id"])
data class CountryRegionCrossRef(
    @ColumnInfo(name = "country_id")
    val countryId: Int,
    @ColumnInfo(name = "region_id")
    val regionId: Int,
)
