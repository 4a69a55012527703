/*
 * Reads and writes categories and records which lands and territories are visited under which
 * category. It also seeds or relocalizes this data from an l10n map. Most members are suspend.
 * prepareDataBase, updateLocalizedData, the insert*AsVisited calls and replaceCategories are plain
 * functions, so they can be called from DatabaseProvider.runInTransaction, whose lambda is not
 * suspend. Lookups by land or territory take a fallback category rather than returning null.
 */
package com.bravorio.markotravel.domain.repository

import com.bravorio.markotravel.domain.entity.Category
import com.bravorio.markotravel.domain.entity.VisitedLands
import com.bravorio.markotravel.domain.entity.VisitedTerritories
import com.bravorio.markotravel.domain.entity.country.Land
import com.bravorio.markotravel.domain.entity.world.Territory

interface CategoriesRepository {
    suspend fun categoryExists(title: String): Boolean
    suspend fun getNotVisitedCategory(): Category
    suspend fun getVisitedCategory(): Category
    suspend fun getCategories(): List<Category>
    suspend fun getCategoryByTitle(categoryTitle: String): Category
    suspend fun getCategoryById(categoryId: Int): Category
    suspend fun updateCategoryColor(categoryId: Int, color: Int)
    suspend fun updateCategory(categoryId: Int, title: String, color: Int)
    suspend fun removeCategory(categoryId: Int)
    suspend fun createCategory(title: String, color: Int)

    suspend fun getVisitedLands(): List<VisitedLands>
    /**
     * Returns ifNotFound when the land is in no category.
     */
    suspend fun getCategoryFor(land: Land, ifNotFound: Category): Category
    /**
     * Territory form of the lookup above, with the same ifNotFound fallback.
     */
    suspend fun getCategoryFor(territory: Territory, ifNotFound: Category): Category
    suspend fun landExistInCategory(categoryId: Int): Boolean

    fun updateLocalizedData(l10n: Map<String, String>)
    fun prepareDataBase(l10n: Map<String, String>)

    suspend fun getVisitedTerritories(): List<VisitedTerritories>
    /**
     * Plain non-suspend insert, callable from a transaction lambda, unlike makeTerritoryVisited.
     */
    fun insertTerritoryAsVisited(territoryId: Int, categoryId: Int)
    /**
     * Land rows also take the owning country id; territory rows do not.
     */
    fun insertLandAsVisited(landId: Int, categoryId: Int, countryId: Int)
    suspend fun makeTerritoryVisited(territoryId: Int, categoryId: Int)
    suspend fun makeLandVisited(landId: Int, categoryId: Int, countryId: Int)
    suspend fun removeLandFromVisited(landId: Int)
    suspend fun removeTerritoryFromVisited(territoryId: Int)

    /**
     * Non-suspend, unlike updateCategories, so it fits inside a transaction lambda.
     */
    fun replaceCategories(categories: List<Category>)
    suspend fun updateCategories(categories: List<Category>)
}
