/*
 * Exposes the repository's land-in-category check as a blocking Callable.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class LandExistInCategoryCall(
    private val adapter: DataAdapter,
    private val categoryId: Int
) : Callable<Boolean> {
    /**
     * runBlocking holds the calling thread until the suspend query returns.
     */
    override fun call(): Boolean =
        runBlocking { adapter.categoriesRepository.landExistInCategory(categoryId) }
}
