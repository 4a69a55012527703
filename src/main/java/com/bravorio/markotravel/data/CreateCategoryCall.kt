/*
 * Creates a category from a title and color as a blocking Callable; the result is discarded and
 * true returned unless creation throws.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class CreateCategoryCall(
        private val adapter: DataAdapter,
        private val title: String,
        private val color: Int
) : Callable<Boolean> {
    override fun call() =
            runBlocking { adapter.categoriesRepository.createCategory(title, color) }.let { true }
}
