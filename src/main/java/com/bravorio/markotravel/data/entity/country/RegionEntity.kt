/*
 * Room table of regions keyed by region_id, each row holding a country_id and an Int color.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Countries find their regions through the cross-reference table, not through this country_id.
 */
@Entity(tableName = "regions")
data class RegionEntity(
    @PrimaryKey
    @ColumnInfo(name = "region_id")
    val regionId: Int,
    @ColumnInfo(name = "country_id")
    val countryId: Int,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "localized_title")
    val localizedTitle: String,
    @ColumnInfo(name = "color")
    val color: Int,
)
