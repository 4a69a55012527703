/*
 * Looks up one category by its id as a Callable, blocking the calling thread with runBlocking
 * until the suspending repository call returns.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.Category

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class GetCategoryByIdCall(
        private val adapter: DataAdapter,
        private val categoryId: Int
) : Callable<Category> {
    override fun call() = runBlocking { adapter.categoriesRepository.getCategoryById(categoryId) }
}
