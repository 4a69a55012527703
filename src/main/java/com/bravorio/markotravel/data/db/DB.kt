/*
 * Room database class that lists all thirteen entity tables: worlds with their segments and
 * territories, countries with their regions and lands, and categories with their links to
 * territories and lands. Room generates the subclass and the three DAO implementations it returns.
 */
package com.bravorio.markotravel.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.bravorio.markotravel.data.dao.CategoriesDao
import com.bravorio.markotravel.data.dao.CountriesDao
import com.bravorio.markotravel.data.dao.WorldsDao
import com.bravorio.markotravel.data.entity.category.CategoryEntity
import com.bravorio.markotravel.data.entity.category.CategoryLandCrossRef
import com.bravorio.markotravel.data.entity.category.CategoryTerritoryCrossRef
import com.bravorio.markotravel.data.entity.country.CountryEntity
import com.bravorio.markotravel.data.entity.country.CountryRegionCrossRef
import com.bravorio.markotravel.data.entity.country.LandEntity
import com.bravorio.markotravel.data.entity.country.RegionEntity
import com.bravorio.markotravel.data.entity.country.RegionLandCrossRef
import com.bravorio.markotravel.data.entity.world.SegmentEntity
import com.bravorio.markotravel.data.entity.world.SegmentTerritoryCrossRef
import com.bravorio.markotravel.data.entity.world.TerritoryEntity
import com.bravorio.markotravel.data.entity.world.WorldEntity
import com.bravorio.markotravel.data.entity.world.WorldSegmentCrossRef

/**
 * Room compares version 19 with the version stored on the device, and the builder in
 * RoomDatabaseProvider adds no migrations. Changing the schema or this number therefore makes
 * opening an existing database fail.
 */
@Database(
    exportSchema = false,
    version = 19,
    entities = [
        WorldEntity::class, SegmentEntity::class, TerritoryEntity::class, SegmentTerritoryCrossRef::class,
        WorldSegmentCrossRef::class, CountryEntity::class, LandEntity::class, RegionEntity::class,
        CountryRegionCrossRef::class, RegionLandCrossRef::class, CategoryEntity::class,
        CategoryTerritoryCrossRef::class, CategoryLandCrossRef::class
    ]
)
abstract class DB : RoomDatabase() {
    abstract fun worldsDao(): WorldsDao
    abstract fun countriesDao(): CountriesDao
    abstract fun categoriesDao(): CategoriesDao
}
