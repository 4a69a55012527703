/*
 * Defines the Room table of countries, one row per country_id, which is embedded as the parent in
 * CountryWithRegionsAndLands.
 */
package com.bravorio.markotravel.data.entity.country

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because country_id is the primary key, a second row with the same id conflicts.
 */
@Entity(tableName = "countries")
data class CountryEntity(
    @PrimaryKey
    @ColumnInfo(name = "country_id")
    val countryId: Int,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "localized_title")
    val localizedTitle: String,
    @ColumnInfo(name = "code")
    val code: String,
)
