/*
 * Deletes a category by id from a blocking Callable.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class RemoveCategoryCall(
    private val adapter: DataAdapter,
    private val categoryId: Int
) : Callable<Boolean> {
    override fun call(): Boolean {
        runBlocking {
            adapter.categoriesRepository.removeCategory(categoryId)
        }
        // Returns true whenever removal finishes; failures propagate as exceptions.
        return true
    }
}
