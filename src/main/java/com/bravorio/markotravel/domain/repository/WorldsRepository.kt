/*
 * Loads worlds by id or WorldType, along with their territories and segments, and seeds or
 * relocalizes world data. Lookups by code, by title or by the title-and-code pair can return null.
 * getTerritory(id) and getSegmentById return non-null values.
 */
package com.bravorio.markotravel.domain.repository

import com.bravorio.markotravel.domain.entity.world.SegmentHeader
import com.bravorio.markotravel.domain.entity.world.Territory
import com.bravorio.markotravel.domain.entity.world.World
import com.bravorio.markotravel.domain.entity.world.WorldType

interface WorldsRepository {
    suspend fun getWorld(worldId: Int): World
    suspend fun getWorld(worldType: WorldType): World
    suspend fun getTerritoryByCode(code: String): Territory?
    suspend fun getTerritoryByTitle(title: String): Territory?
    suspend fun getTerritories(titles: List<String>): List<Territory>
    suspend fun getTerritory(id: Int): Territory
    /**
     * Null when no territory matches.
     */
    fun getTerritoryBy(title: String, code: String): Territory?
    fun mergeDataWithResourceFiles(l10n: Map<String, String>)
    fun updateLocalizedData(l10n: Map<String, String>)
    suspend fun getSegmentById(id: Int): SegmentHeader
    /**
     * Non-suspend; PrepareDatabaseUseCaseDefault calls it inside its transaction, before
     * categories are seeded.
     */
    fun prepareDataBase(l10n: Map<String, String>)
}
