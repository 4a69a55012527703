/*
 * Keeps the travel categories and the links that tie each territory or land to a category, using a
 * DAO for queries and a database provider that runs blocks as transactions. prepareDataBase seeds
 * seven categories with fixed codes, and updateLocalizedData later rewrites their titles by those
 * same codes. Marking a territory or land first deletes its current link and then inserts the new
 * one in one transaction, so these methods leave it with a single category. The category lookups
 * fall back to a category the caller passes in, or to another category when the expected code is
 * missing.
 */
package com.bravorio.markotravel.data.repository

import android.graphics.Color
import com.bravorio.markotravel.data.dao.CategoriesDao
import com.bravorio.markotravel.data.entity.category.CategoryEntity
import com.bravorio.markotravel.data.entity.category.CategoryLandCrossRef
import com.bravorio.markotravel.data.entity.category.CategoryTerritoryCrossRef
import com.bravorio.markotravel.data.entity.category.toDomain
import com.bravorio.markotravel.data.entity.category.toEntity
import com.bravorio.markotravel.data.entity.category.toVisitedLands
import com.bravorio.markotravel.data.entity.category.toVisitedTerritories
import com.bravorio.markotravel.domain.entity.Category
import com.bravorio.markotravel.domain.entity.VisitedLands
import com.bravorio.markotravel.domain.entity.VisitedTerritories
import com.bravorio.markotravel.domain.entity.country.Land
import com.bravorio.markotravel.domain.entity.world.Territory
import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.util.ColorUtil
import java.util.Locale

class CategoriesRepositoryDefault(
    private val databaseProvider: DatabaseProvider,
    private val categoriesDao: CategoriesDao
) : CategoriesRepository {

    /**
     * Builds seven seed rows with ids 1 to 7 and ordinals 0 to 6. Each title comes from l10n by
     * the row's code, or from the English default when that key is absent. The first color is a
     * hex string; the others are four space-separated fractions read by ColorUtil.
     */
    override fun prepareDataBase(l10n: Map<String, String>) {
        val categories = listOf(
            CategoryEntity(
                1,
                "not_visited",
                l10n["not_visited"] ?: "Not visited",
                Color.parseColor("#9E9E9E"),
                0,
                false
            ),
            CategoryEntity(
                2,
                "lived_in",
                l10n["lived_in"] ?: "Lived in",
                ColorUtil.parseColorString("0.427 0.741 0.267 1.0"),
                1,
                false
            ),
            CategoryEntity(
                3,
                "planned_to_go",
                l10n["planned_to_go"] ?: "Planned to go",
                ColorUtil.parseColorString("0.667 0.4 0.8 1.0"),
                2,
                false
            ),
            CategoryEntity(
                4,
                "wish_to_visit",
                l10n["wish_to_visit"] ?: "Wish to visit",
                ColorUtil.parseColorString("0.47 0.447 0.902 1.0"),
                3,
                false
            ),
            CategoryEntity(
                5,
                "visited",
                l10n["visited"] ?: "Visited",
                ColorUtil.parseColorString("0.6 0.8 0.0 1.0"),
                4,
                false
            ),
            CategoryEntity(
                6,
                "went_through",
                l10n["went_through"] ?: "Went through",
                ColorUtil.parseColorString("1.0 0.733 0.2 1.0"),
                5,
                false
            ),
            CategoryEntity(
                7,
                "no_way_ever",
                l10n["no_way_ever"] ?: "No way, ever",
                ColorUtil.parseColorString("1.0 0.267 0.267 1.0"),
                6,
                false
            )
        )
        categoriesDao.insertAll(categories)
    }

    override fun replaceCategories(categories: List<Category>) {
        // The clear and the reinsert run in one transaction block. The stored category set is then
        // exactly the given list, mapped to entities.
        databaseProvider.runInTransaction {
            categoriesDao.clear()
            categoriesDao.insertAll(categories.map { it.toEntity() })
        }

    }

    // Method to insert territory as visited
    override fun insertTerritoryAsVisited(territoryId: Int, categoryId: Int) {
        // The delete must come before the insert. Reversed, the delete would also remove the link
        // just written.
        databaseProvider.runInTransaction {
            categoriesDao.deleteByTerritoryId(territoryId)
            categoriesDao.insert(CategoryTerritoryCrossRef(categoryId, territoryId))
        }
    }

    // Method to insert land as visited
    override fun insertLandAsVisited(landId: Int, categoryId: Int, countryId: Int) {
        // Same delete-then-insert order as for territories. Land links also store the countryId.
        databaseProvider.runInTransaction {
            categoriesDao.deleteByLandId(landId)
            categoriesDao.insert(CategoryLandCrossRef(categoryId, landId, countryId))
        }
    }

    /**
     * Maps each category, together with its linked territories, to the domain form.
     */
    override suspend fun getVisitedTerritories(): List<VisitedTerritories> {
        return categoriesDao.getAllCategoriesWithTerritories().map { it.toVisitedTerritories() }
    }

    override suspend fun getVisitedLands(): List<VisitedLands> {
        return categoriesDao.getAllCategoriesWithLands().map { it.toVisitedLands() }
    }

    /**
     * Calls the non-suspending insert directly, so the transaction runs in the caller's coroutine
     * context.
     */
    override suspend fun makeTerritoryVisited(territoryId: Int, categoryId: Int) {
        insertTerritoryAsVisited(territoryId, categoryId)
    }

    override suspend fun makeLandVisited(landId: Int, categoryId: Int, countryId: Int) {
        insertLandAsVisited(landId, categoryId, countryId)
    }

    /**
     * A single delete outside any transaction; removing a territory that has no link changes
     * nothing.
     */
    override suspend fun removeTerritoryFromVisited(territoryId: Int) {
        categoriesDao.deleteByTerritoryId(territoryId)
    }

    override suspend fun removeLandFromVisited(landId: Int) {
        categoriesDao.deleteByLandId(landId)
    }

    override suspend fun getCategories(): List<Category> {
        return categoriesDao.getAllCategories().map { it.toDomain() }
    }

    /**
     * Unlike replaceCategories this clears nothing first, so stored categories missing from the
     * list stay in place.
     */
    override suspend fun updateCategories(categories: List<Category>) {
        categoriesDao.insertAll(categories.map { it.toEntity() })
    }

    /**
     * Titles are updated by code, with the same English defaults as prepareDataBase. The two lists
     * must keep the same codes, or renamed seed rows stop matching.
     */
    override fun updateLocalizedData(l10n: Map<String, String>) {
        updateLocalizedData("not_visited", l10n["not_visited"] ?: "Not visited")
        updateLocalizedData("lived_in", l10n["lived_in"] ?: "Lived in")
        updateLocalizedData("planned_to_go", l10n["planned_to_go"] ?: "Planned to go")
        updateLocalizedData("wish_to_visit", l10n["wish_to_visit"] ?: "Wish to visit")
        updateLocalizedData("visited", l10n["visited"] ?: "Visited")
        updateLocalizedData("went_through", l10n["went_through"] ?: "Went through")
        updateLocalizedData("no_way_ever", l10n["no_way_ever"] ?: "No way, ever")
    }

    /**
     * If no row has code "visited", for example after removeCategory deleted it, this returns any
     * category whose code is not "not_visited".
     */
    override suspend fun getVisitedCategory(): Category {
        return categoriesDao.getCategoryByCode("visited")?.toDomain()
            ?: categoriesDao.getAnyCategoryNotWithCode("not_visited").toDomain()
    }

    /**
     * The mirror of getVisitedCategory: if "not_visited" is missing, it picks any category except
     * "visited".
     */
    override suspend fun getNotVisitedCategory(): Category {
        return categoriesDao.getCategoryByCode("not_visited")?.toDomain()
            ?: categoriesDao.getAnyCategoryNotWithCode("visited").toDomain()
    }

    override suspend fun getCategoryFor(
        territory: Territory,
        ifNotFound: Category
    ): Category {
        // Reads the territory's link row first, then loads the category by the link's categoryId.
        // With no link, the caller's ifNotFound is returned unchanged.
        val category = categoriesDao.getByTerritoryId(territory.id)
        return if (category != null) {
            categoriesDao.getCategoryById(category.categoryId).toDomain()
        } else {
            ifNotFound
        }
    }

    override suspend fun getCategoryFor(land: Land, ifNotFound: Category): Category {
        // Same two-step lookup as the territory overload, keyed by land id.
        val category = categoriesDao.getByLandId(land.id)
        return if (category != null) {
            categoriesDao.getCategoryById(category.categoryId).toDomain()
        } else {
            ifNotFound
        }
    }

    /**
     * A private overload, told apart from the public one by its (code, title) parameters.
     */
    private fun updateLocalizedData(code: String, localized: String) {
        categoriesDao.updateLocalizedTitle(code, localized)
    }

    override suspend fun getCategoryById(categoryId: Int): Category =
        categoriesDao.getCategoryById(categoryId).toDomain()

    override suspend fun getCategoryByTitle(categoryTitle: String): Category =
        categoriesDao.getCategoryByTitle(categoryTitle).toDomain()

    /**
     * Counts rows matching the title through the DAO. Any count above zero means a category with
     * that title exists.
     */
    override suspend fun categoryExists(title: String): Boolean =
        categoriesDao.categoriesCountBy(title) > 0

    override suspend fun updateCategory(categoryId: Int, title: String, color: Int) {
        categoriesDao.updateCategory(categoryId, title, color)
    }

    override suspend fun updateCategoryColor(categoryId: Int, color: Int) {
        categoriesDao.updateCategoryColor(categoryId, color)
    }

    override suspend fun createCategory(title: String, color: Int) {
        // The new id and ordinal are each one above the current maximum. After the seed, id
        // becomes 8 and ordinal becomes 7.
        val id = (categoriesDao.getMaxCategoryId() + 1)
        val ordinal = (categoriesDao.getMaxCategoryOrder() + 1)
        // Lowercases with the default locale and turns each space or comma into an underscore, so
        // "New York, USA" becomes "new_york__usa".
        val code = title.lowercase(Locale.getDefault()).replace("[ ,]".toRegex(), "_")
        categoriesDao.insert(
            CategoryEntity(
                id,
                code,
                title,
                color,
                ordinal,
                false
            )
        )
    }

    override suspend fun removeCategory(categoryId: Int) {
        categoriesDao.deleteCategory(categoryId)
    }

    /**
     * True if any territory or land link uses the category. The land count is queried only when no
     * territory link is found.
     */
    override suspend fun landExistInCategory(categoryId: Int): Boolean {
        return categoriesDao.territoriesCountByCategoryId(categoryId) > 0
                || categoriesDao.landsCountByCategoryId(categoryId) > 0
    }
}
