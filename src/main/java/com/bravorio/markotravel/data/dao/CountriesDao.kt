/*
 * Room data-access interface for countries, regions and lands, plus the countriesregions and
 * regionslands link tables. Countries are read whole as CountryWithRegionsAndLands. Regions, lands
 * and links are inserted and deleted one table at a time, so building or removing a region takes
 * the region call and its link calls as separate steps. Stored titles are the keys that the
 * localized-title updates match on.
 */
package com.bravorio.markotravel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.bravorio.markotravel.data.entity.country.CountryEntity
import com.bravorio.markotravel.data.entity.country.CountryRegionCrossRef
import com.bravorio.markotravel.data.entity.country.CountryWithRegionsAndLands
import com.bravorio.markotravel.data.entity.country.LandEntity
import com.bravorio.markotravel.data.entity.country.RegionEntity
import com.bravorio.markotravel.data.entity.country.RegionLandCrossRef

@Dao
interface CountriesDao {
    /**
     * The title must belong to a stored country; the first row is returned if several do.
     */
    @Query("select * from countries where title = :title")
    fun getExistedCountry(title: String): CountryWithRegionsAndLands

    @Query("select * from countries where title = :title")
    fun getCountry(title: String): CountryWithRegionsAndLands?

    @Query("select * from countries where countryId = :countryId")
    fun getCountry(countryId: Int): CountryWithRegionsAndLands

    @Transaction
    @Query("select * from countries")
    fun getAllCountriesWithRegionsAndLands(): List<CountryWithRegionsAndLands>

    @Query("select * from countries")
    fun getAllCountries(): List<CountryEntity>

    @Query("select count() from countries where title = :title")
    fun countriesCountBy(title: String): Int

    @Insert
    fun insert(entity: CountryEntity)

    /**
     * Room runs each list insert inside one transaction, so a clashing key on any entity rolls
     * back the whole list.
     */
    @Insert
    fun insertAllRegions(entities: List<RegionEntity>)

    @Insert
    fun insertAllLands(entities: List<LandEntity>)

    @Insert
    fun insertAllRegionLandCrossRefs(entities: List<RegionLandCrossRef>)

    @Insert
    fun insertAllCountryRegionCrossRefs(entities: List<CountryRegionCrossRef>)

    /**
     * Matches on either column, so a land is found by its code even when the title differs; with
     * several matches the first row is returned. Title comes first in the argument order.
     */
    @Query("select * from lands where code = :code or title = :title")
    fun getLand(title: String, code: String): LandEntity?

    @Query("select * from regions where regionId = :regionId")
    fun getRegion(regionId: Int): RegionEntity

    @Query("select * from lands where landId = :landId")
    fun getLand(landId: Int): LandEntity

    @Insert
    fun insertCountryRegionCrossRef(entity: CountryRegionCrossRef)

    @Insert
    fun insertRegion(entity: RegionEntity)

    @Insert
    fun insertRegionLandCrossRef(entity: RegionLandCrossRef)

    /**
     * Deletes only the regions row; its rows in regionslands and countriesregions stay until the
     * link deletes remove them.
     */
    @Query("delete from regions where regionId = :regionId")
    fun deleteRegion(regionId: Int)

    @Query("delete from regionslands where landId = :landId and regionId = :regionId")
    fun deleteRegionLandCrossRef(regionId: Int, landId: Int)

    @Query("delete from regionslands where regionId = :regionId")
    fun deleteAllRegionLandCrossRefs(regionId: Int)

    @Insert
    fun insertLand(entity: LandEntity)

    @Query("delete from countriesregions where countryId = :countryId and regionId = :regionId")
    fun deleteCountryRegionCrossRef(countryId: Int, regionId: Int)

    @Query("select count(*) from countries")
    fun allCountriesCount(): Int

    @Query("select title from lands")
    fun getLandsTitles(): List<String>

    /**
     * Updates every land with this exact title; the titles from getLandsTitles are the keys it
     * matches.
     */
    @Query("update lands set localizedTitle = :localized where title = :title")
    fun updateLandsLocalizedTitle(title: String, localized: String)

    @Query("update countries set localizedTitle = :localized where title = :title")
    fun updateCountriesLocalizedTitle(title: String, localized: String)

    @Query("update regions set localizedTitle = :localized where title = :title")
    fun updateRegionsLocalizedTitle(title: String, localized: String)

    @Query("select title from regions")
    fun getRegionsTitles(): List<String>

    @Query("select title from countries")
    fun getCountriesTitles(): List<String>
}
