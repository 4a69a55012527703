/*
 * Room data-access interface for the categories table and its two link tables,
 * categoriesTerritories and categoriesLands. Room generates the implementation, and each write is
 * one SQL statement on one table. Deleting a category or a territory therefore leaves any matching
 * links in place until a separate call removes them. Plain inserts abort on a clashing primary
 * key, while insertAll replaces the existing row.
 */
package com.bravorio.markotravel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.bravorio.markotravel.data.entity.category.CategoryEntity
import com.bravorio.markotravel.data.entity.category.CategoryLandCrossRef
import com.bravorio.markotravel.data.entity.category.CategoryTerritoryCrossRef
import com.bravorio.markotravel.data.entity.category.CategoryWithLandsEntity
import com.bravorio.markotravel.data.entity.category.CategoryWithTerritoriesEntity

@Dao
interface CategoriesDao {
    /**
     * Null when no category has this code.
     */
    @Query("select * from categories where code = :categoryCode")
    fun getCategoryByCode(categoryCode: String): CategoryEntity?

    /**
     * Several rows can match; Room returns the first one.
     */
    @Query("select * from categories where code != :categoryCode")
    fun getAnyCategoryNotWithCode(categoryCode: String): CategoryEntity

    /**
     * Removes only the categories row; links to territories or lands under this id stay in their
     * tables.
     */
    @Query("delete from categories where categoryId = :categoryId")
    fun deleteCategory(categoryId: Int)

    /**
     * Keyed by code, not id, so every row sharing this code gets the new title.
     */
    @Query("update categories set localizedTitle = :localized where code = :code")
    fun updateLocalizedTitle(code: String, localized: String)

    @Query("update categories set localizedTitle = :title, color = :color where categoryId = :categoryId")
    fun updateCategory(categoryId: Int, title: String, color: Int)

    @Query("update categories set color = :color where categoryId = :categoryId")
    fun updateCategoryColor(categoryId: Int, color: Int)

    @Transaction
    @Query("select * from categories")
    fun getAllCategoriesWithTerritories(): List<CategoryWithTerritoriesEntity>

    @Transaction
    @Query("select * from categories")
    fun getAllCategoriesWithLands(): List<CategoryWithLandsEntity>

    @Query("select * from categories order by ord")
    fun getAllCategories(): List<CategoryEntity>

    @Query("select * from categories where categoryId = :categoryId")
    fun getCategoryById(categoryId: Int): CategoryEntity

    /**
     * Matches localizedTitle exactly, and case-sensitively under SQLite's default comparison.
     */
    @Query("select * from categories where localizedTitle = :categoryTitle")
    fun getCategoryByTitle(categoryTitle: String): CategoryEntity

    @Query("select count() from categoriesTerritories where categoryId = :categoryId")
    fun territoriesCountByCategoryId(categoryId: Int): Int

    @Query("select count() from categoriesLands where categoryId = :categoryId")
    fun landsCountByCategoryId(categoryId: Int): Int

    @Query("select count() from categories where localizedTitle = :title")
    fun categoriesCountBy(title: String): Int

    @Insert
    fun insert(categoryEntity: CategoryEntity)

    /**
     * A row whose categoryId already exists is replaced instead of failing the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(categories: List<CategoryEntity>)

    /**
     * A pair that is already linked aborts with a constraint error, because the pair is the
     * primary key.
     */
    @Insert
    fun insert(categoryTerritory: CategoryTerritoryCrossRef)

    @Insert
    fun insert(categoryLand: CategoryLandCrossRef)

    /**
     * Unlinks the territory from every category it belongs to.
     */
    @Query("delete from categoriesTerritories where territoryId = :territoryId")
    fun deleteByTerritoryId(territoryId: Int)

    @Query("select max(ord) from categories")
    fun getMaxCategoryOrder(): Int

    /**
     * A territory may be linked to several categories; only the first matching link comes back.
     */
    @Query("select * from categoriesTerritories where territoryId = :territoryId")
    fun getByTerritoryId(territoryId: Int): CategoryTerritoryCrossRef?

    @Query("delete from categoriesLands where landId = :landId")
    fun deleteByLandId(landId: Int)

    @Query("select * from categoriesLands where landId = :landId")
    fun getByLandId(landId: Int): CategoryLandCrossRef?

    @Query("select max(categoryId) from categories")
    fun getMaxCategoryId(): Int

    /**
     * Empties the categories table; the links stay.
     */
    @Query("delete from categories")
    fun clear()
}
