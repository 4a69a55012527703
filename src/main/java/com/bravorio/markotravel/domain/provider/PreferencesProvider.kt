/*
 * Key-value settings store covering language, a database-prepared flag, per-area and global
 * premium flags, map grouping, border and map colors, info row type, the chosen list of countries,
 * and generic ints including the completed migration version.
 */
package com.bravorio.markotravel.domain.provider

import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.main.MapGrouping

interface PreferencesProvider {
    fun getLanguage(): String
    fun setLanguage(code: String)
    fun isDataBasePrepared(): Boolean
    /**
     * Takes no argument; PrepareDatabaseUseCaseDefault calls it only after its transaction returns
     * without throwing.
     */
    fun setDataBasePrepared()

    fun isPremium(areaTitle: String): Boolean
    fun setPremium(premium: Boolean, title: String)

    fun isPremiumAll(): Boolean
    fun setPremiumAll(premium: Boolean)

    fun getMapGrouping(): MapGrouping
    fun setMapGrouping(grouping: MapGrouping)

    fun getInt(key: String, ifNotFound: Int): Int
    fun getCompletedMigrationVersion(defaultValue: Int): Int
    fun putInt(key: String, value: Int)
    fun saveCompletedMigrationVersion(version: Int)

    fun setInfoRowType(type: Int)
    fun getInfoRowType(): Int
    fun setBorderThickness(thickness: Int)
    fun getBorderThickness(): Int
    fun setBorderColor(color: Int)
    fun getBorderColor(): Int
    fun setLandColor(color: Int)
    fun getLandColor(): Int
    fun setWaterColor(color: Int)
    fun getWaterColor(): Int

    fun setListOfCountries(list: ListOfCountries)
    fun getListOfCountries(): ListOfCountries
}
