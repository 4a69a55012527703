/*
 * Sets a category's color through the repository from a blocking Callable.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class UpdateCategoryColorCall(
    private val adapter: DataAdapter,
    private val categoryId: Int,
    private val color: Int
) : Callable<Boolean> {
    override fun call(): Boolean {
        // runBlocking makes call wait for the suspend update before returning true.
        runBlocking {
            adapter.categoriesRepository.updateCategoryColor(categoryId, color)
        }
        return true
    }
}
