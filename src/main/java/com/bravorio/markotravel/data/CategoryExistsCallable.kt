/*
 * Answers whether a category with the given title exists, blocking the calling thread with
 * runBlocking until the repository's suspend check returns.
 */
package com.bravorio.markotravel.data

import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

internal class CategoryExistsCallable(
    private val adapter: DataAdapter,
    private val title: String
) : Callable<Boolean> {
    override fun call(): Boolean = runBlocking { adapter.categoriesRepository.categoryExists(title) }
}
