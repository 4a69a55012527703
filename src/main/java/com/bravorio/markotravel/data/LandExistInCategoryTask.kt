/*
 * Suspends to ask the categories repository whether the given category holds any land.
 */
package com.bravorio.markotravel.data

class LandExistInCategoryTask(private val adapter: DataAdapter, private val categoryId: Int) {

    suspend operator fun invoke() : Boolean = adapter.categoriesRepository.landExistInCategory(categoryId)

}
