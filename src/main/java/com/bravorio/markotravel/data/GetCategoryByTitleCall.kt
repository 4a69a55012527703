/*
 * Looks up one category by its title as a Callable, blocking the calling thread with runBlocking
 * until the suspending repository lookup completes.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.Category

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class GetCategoryByTitleCall(
        private val adapter: DataAdapter,
        private val categoryTitle: String
) : Callable<Category> {
    override fun call() =
            runBlocking { adapter.categoriesRepository.getCategoryByTitle(categoryTitle) }
}
