/*
 * Renames and recolors a category in one repository call from a blocking Callable.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class UpdateCategoryCall(
    private val adapter: DataAdapter,
    private val categoryId: Int,
    private val title: String,
    private val color: Int
) : Callable<Boolean> {
    override fun call(): Boolean {
        runBlocking {
            adapter.categoriesRepository.updateCategory(categoryId, title, color)
        }
        // True whenever the update returns; the value carries no repository result.
        return true
    }
}
