/*
 * Room table of lands keyed by land_id; regions reach lands through region_land_cross_ref.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The title and localizedTitle properties map to the columns name and localized_name.
 */
@Entity(tableName = "lands")
data class LandEntity(
    @PrimaryKey
    @ColumnInfo(name = "land_id")
    val landId: Int,
    @ColumnInfo(name = "country_id")
    val countryId: Int,
    @ColumnInfo(name = "code")
    val code: String,
    @ColumnInfo(name = "name")
    val title: String,
    @ColumnInfo(name = "localized_name")
    val localizedTitle: String
)
