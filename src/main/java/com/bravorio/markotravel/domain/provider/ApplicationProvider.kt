/*
 * Gives the domain layer app-level data: whether bundled country data exists, vector map file
 * names, data resource ids for countries or world types, and the version code.
 */
package com.bravorio.markotravel.domain.provider

import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.world.WorldType

interface ApplicationProvider {
    fun countryDataExists(title: String): Boolean
    fun getVectorMapFileName(listOfCountries: ListOfCountries): String
    fun getVectorMapFileNameForCountry(title: String): String
    fun getDataFileResourceIdForCountry(title: String): Int
    fun getDataFileResourceIdForWorld(type: WorldType): Int
    @Throws(IllegalAccessException::class)
    fun getAllDataFileResourceIdsForCountries(): List<Int>
    fun getVersionCode(): Int
}
