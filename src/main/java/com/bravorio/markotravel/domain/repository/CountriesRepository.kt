/*
 * Gives access to countries, their lands and regions, and seeds or relocalizes country data from
 * resource files and an l10n map. getCountry(title) wraps its result in LCE, while the id overload
 * returns Country directly. getLandBy is the only non-suspend lookup and has a nullable result.
 */
package com.bravorio.markotravel.domain.repository

import com.bravorio.markotravel.domain.base.LCE
import com.bravorio.markotravel.domain.entity.country.Country
import com.bravorio.markotravel.domain.entity.country.CountryHeader
import com.bravorio.markotravel.domain.entity.country.Land
import com.bravorio.markotravel.domain.entity.country.RegionHeader

interface CountriesRepository {
    suspend fun getAllCountriesHeaders(): List<CountryHeader>
    suspend fun getAllCountriesCount(): Int
    suspend fun getAllPossibleCountries(): List<Triple<String, String, String>>
    suspend fun getLand(landId: Int): Land
    fun getLandBy(title: String, code: String): Land?
    suspend fun getCountry(title: String): LCE<Country>
    suspend fun getCountry(countryId: Int): Country
    /**
     * The country must be stored already, unlike getCountry(title), which prepares it.
     */
    suspend fun getExistedCountry(title: String): Country
    suspend fun countryExists(title: String): Boolean
    /**
     * Non-suspend, so it can run from plain code such as a transaction lambda.
     */
    fun prepareCountryIfMissed(title: String)
    suspend fun countryDataExists(title: String): Boolean
    fun mergeDataWithResourceFiles(l10n: Map<String, String>)
    fun updateLocalizedData(l10n: Map<String, String>)
    suspend fun getRegionById(regionId: Int): RegionHeader
}
