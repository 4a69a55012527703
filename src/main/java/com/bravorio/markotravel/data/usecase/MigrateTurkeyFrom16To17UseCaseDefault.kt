/*
 * Copies visited lands of Turkey from the old SQLite schema into the current repositories.
 * getVisitedTurkeyLands reads the old rows through DbOpenHelper. execute then makes sure each land
 * exists in CountriesRepository before marking it visited in CategoriesRepository with its old
 * category id. Any exception is swallowed, which stops the loop at that land; use closes the
 * helper either way.
 */
package com.bravorio.markotravel.data.usecase

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.bravorio.markotravel.data.local.DbOpenHelper
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.usecase.MigrateTurkeyFrom16To17UseCase

internal class MigrateTurkeyFrom16To17UseCaseDefault(
    private val context: Context,
    private val countriesRepository: CountriesRepository,
    private val categoriesRepository: CategoriesRepository
) : MigrateTurkeyFrom16To17UseCase {

    override suspend fun execute() {
        try {
            DbOpenHelper(context).use { helper ->
                val db = helper.writableDatabase
                // Each land is looked up by title and code. When it is missing, its country is
                // prepared by area title and the lookup is repeated, so a land still missing
                // afterwards is skipped.
                getVisitedTurkeyLands(db).forEach { land ->
                    if (countriesRepository.getLandBy(land.title, land.code) == null)
                        countriesRepository.prepareCountryIfMissed(land.areaTitle)
                    val repoLand = countriesRepository.getLandBy(land.title, land.code)
                    if (repoLand != null)
                        categoriesRepository
                            .insertLandAsVisited(repoLand.id, land.categoryId, repoLand.countryId)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun getVisitedTurkeyLands(db: SQLiteDatabase): List<OldVisitedLand> {

        // Joins lands to regions to areas. Only lands with category_id above 1 are returned as
        // visited, so rows in category 1 are left out.
        val cursor = db.rawQuery(
            "SELECT " +
                    "t1.title title, " +
                    "t1.code code, " +
                    "t1.category_id cat," +
                    " t3.title areaTitle" +
                    " FROM lands t1" +
                    " INNER JOIN regions t2 ON t1.region_id = t2._id" +
                    " INNER JOIN areas t3 on t2.area_id = t3._id" +
                    " WHERE areaTitle = 'Turkey' AND t1.category_id > 1", null
        )

        return mutableListOf<OldVisitedLand>().apply {
            while (cursor.moveToNext()) {
                val landTitle = cursor.getString(cursor.getColumnIndex("title"))
                val landCode = cursor.getString(cursor.getColumnIndex("code"))
                val categoryId = cursor.getInt(cursor.getColumnIndex("cat"))
                val areaTitle = cursor.getString(cursor.getColumnIndex("areaTitle"))
                val land = OldVisitedLand(
                    landTitle,
                    landCode,
                    categoryId,
                    areaTitle
                )
                add(land)
            }
            // The cursor is closed once every row has been read, and apply then returns the filled
            // list.
            cursor.close()
        }
    }
}
